package com.talvetor.palmHospital.consult;

import com.talvetor.test.StandInTest;

import java.lang.reflect.Field;

import org.junit.Before;

/**
 * Base of the consult tests: the process-wide singletons the app keeps between screens start empty
 * for each test, as they do in a fresh app process.
 */
public abstract class ConsultTest extends StandInTest {

	@Before
	public void freshProcess() throws Exception {
		Field loader = com.image.loader.ImageLoader.class.getDeclaredField("instance");
		loader.setAccessible(true);
		loader.set(null, null);
	}
}

package com.talvetor.palmHospital.consult.getmultipic;

/**
 * How many pictures one consultation may carry.
 */
public class PhotoLimits {
	public static int maxCount = 9;
}

// Where the push server stand-in (prosody, stubs/xmpp/prosody.cfg.lua) is: each setting is a system
// property, else the environment variable the prosody config reads, else the default.
package hospital.standin.push;

final class PushSettings {
	private PushSettings() {
	}

	static String host() {
		return get("push.host", "PUSH_HOST", "127.0.0.1");
	}

	static int port() {
		return Integer.parseInt(get("push.port", "PUSH_PORT", "9010"));
	}

	/** The XMPP domain: the prosody VirtualHost and the app's ServerConfig.imHost. */
	static String domain() {
		return get("push.domain", "PUSH_DOMAIN", "127.0.0.1");
	}

	static String config() {
		return get("push.config", "PUSH_CONFIG", "stubs/xmpp/prosody.cfg.lua");
	}

	static String data() {
		return get("push.data", "PUSH_DATA", "/tmp/push-data");
	}

	private static String get(String property, String env, String def) {
		String v = System.getProperty(property);
		if (v == null || v.isEmpty()) {
			v = System.getenv(env);
		}
		return v == null || v.isEmpty() ? def : v;
	}
}

// Push accounts on the push server stand-in (prosody). The app signs in to the push server as
// <userId> with its session token as password, so at each login the hospital server sets that
// account: prosodyctl register <userId> <domain> <token> (creates it, or replaces its password).
// Run: java -cp <test classpath> hospital.standin.push.PushAccounts <userId> <password>
// Settings: see PushSettings (push.config, push.data, push.domain).
package hospital.standin.push;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PushAccounts {
	private PushAccounts() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: PushAccounts <userId> <password>");
			System.exit(2);
		}
		setPassword(args[0], args[1]);
	}

	public static void setPassword(String userId, String password) throws IOException, InterruptedException {
		prosodyctl("register", userId, PushSettings.domain(), password);
	}

	/**
	 * As setPassword, for the hospital server's login: without a push server (prosodyctl missing
	 * or failing) the login still succeeds and only the push is lost, with one line on stderr.
	 */
	public static void setPasswordQuietly(String userId, String password) {
		try {
			setPassword(userId, password);
		} catch (Exception e) {
			System.err.println("[standin] push account " + userId + " not set: "
					+ String.valueOf(e.getMessage()).replaceAll("\\s+", " "));
		}
	}

	/** Deletes the account with all it keeps (offline messages too): the user starts afresh. */
	public static void delete(String userId) throws IOException, InterruptedException {
		// deluser refuses an unknown account, so make sure there is one.
		setPassword(userId, "deleted");
		prosodyctl("deluser", userId + "@" + PushSettings.domain());
	}

	private static void prosodyctl(String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>(Arrays.asList("prosodyctl", "--config",
				new File(PushSettings.config()).getAbsolutePath()));
		command.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(command);
		pb.environment().put("PUSH_DATA", PushSettings.data());
		pb.environment().put("PUSH_DOMAIN", PushSettings.domain());
		pb.redirectErrorStream(true);
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		int rc = p.waitFor();
		if (rc != 0) {
			throw new IOException("prosodyctl " + args[0] + " " + args[1] + " failed (" + rc + "): "
					+ out.toString("UTF-8").trim());
		}
	}
}

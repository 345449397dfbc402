// What the hospital server would push: signs in to the push server stand-in (prosody,
// stubs/xmpp/prosody.cfg.lua) as the account "hospital" (registered in band on first use) and sends
// one push message to a user, as the app's XmppManager reads it: a chat message to
// <userId>@<domain> whose body is {"type":..,"message":"..","url":".."}.
// Run: java -cp <test classpath> hospital.standin.push.PushSender <userId> <type> <text> [url]
//   type: -1 logged in elsewhere, 2 message, 3 report, 4 health lecture, 5 hot news (4, 5 with url)
// Settings: see PushSettings (push.host, push.port, push.domain).
package hospital.standin.push;

import hospital.standin.Json;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PushSender {
	public static final String ACCOUNT = "hospital";
	static final String PASSWORD = "hospital-push";
	static final String RESOURCE = "sender";

	private PushSender() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3 || args.length > 4) {
			System.err.println("usage: PushSender <userId> <type> <text> [url]");
			System.exit(2);
		}
		send(args[0], Integer.parseInt(args[1]), args[2], args.length > 3 ? args[3] : "");
		System.out.println("sent type " + args[1] + " to " + args[0] + "@" + PushSettings.domain());
	}

	public static void send(String userId, int type, String text, String url)
			throws IOException, XMPPException, SmackException {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("type", type);
		body.put("message", text);
		body.put("url", url == null ? "" : url);
		XMPPConnection conn = signIn();
		try {
			Message message = new Message(userId + "@" + PushSettings.domain(), Message.Type.chat);
			message.setBody(Json.write(body));
			conn.sendPacket(message);
			// The server answers in order, so the pong means the message was taken.
			PingManager.getInstanceFor(conn).pingMyServer();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Whether the user is signed in to the push server from the given resource (the app signs in as
	 * "android"): the resource answers a ping, an absent one gets an error from the server.
	 */
	public static boolean isOnline(String userId, String resource)
			throws IOException, XMPPException, SmackException {
		XMPPConnection conn = signIn();
		try {
			return PingManager.getInstanceFor(conn).ping(userId + "@" + PushSettings.domain() + "/" + resource);
		} finally {
			conn.disconnect();
		}
	}

	private static XMPPConnection signIn() throws IOException, XMPPException, SmackException {
		XMPPConnection conn = connect();
		try {
			conn.login(ACCOUNT, PASSWORD, RESOURCE);
			return conn;
		} catch (SASLErrorException e) {
			// First use on this server's data: register the account, then sign in.
			conn.disconnect();
		}
		conn = connect();
		AccountManager.getInstance(conn).createAccount(ACCOUNT, PASSWORD);
		conn.login(ACCOUNT, PASSWORD, RESOURCE);
		return conn;
	}

	private static XMPPConnection connect() throws IOException, XMPPException, SmackException {
		ConnectionConfiguration config = new ConnectionConfiguration(PushSettings.host(), PushSettings.port(),
				PushSettings.domain());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setRosterLoadedAtLogin(false);
		XMPPTCPConnection conn = new XMPPTCPConnection(config);
		conn.connect();
		return conn;
	}
}

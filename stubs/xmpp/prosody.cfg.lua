-- Stand-in for the hospital's XMPP push server (the app's xmpp.XmppManager connects to it), used by
-- the tests and the README's start. Debian's prosody, listening on 127.0.0.1 only, plain
-- authentication without TLS, no server-to-server.
--
-- Start (foreground; data kept in the folder PUSH_DATA, which must exist):
--   mkdir -p /tmp/push-data && PUSH_DATA=/tmp/push-data prosody -F --config stubs/xmpp/prosody.cfg.lua
-- Optional: PUSH_PORT (c2s port, default 9010 = ServerConfig.chatPort), PUSH_DOMAIN (XMPP domain,
-- default 127.0.0.1 = the app's ServerConfig.imHost once pointed at this machine).
--
-- Accounts: the app signs in as <userId>@domain with its session token as password. The hospital
-- server stand-in sets that account at each login (hospital.standin.push.PushAccounts runs
-- `prosodyctl --config stubs/xmpp/prosody.cfg.lua register <userId> <domain> <token>`, with the same
-- PUSH_DATA). The sender's own account ("hospital") registers itself in band.

local data = ENV_PUSH_DATA or "/tmp/push-data"
local domain = ENV_PUSH_DOMAIN or "127.0.0.1"

data_path = data
run_as_root = true
pidfile = data .. "/prosody.pid"
certificates = "/etc/prosody/certs"
log = { { levels = { min = "info" }, to = "console" } }

interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PUSH_PORT) or 9010 }
c2s_interfaces = { "127.0.0.1" }

modules_enabled = {
	"roster";
	"saslauth";
	"disco";
	"ping";
	"register";
}
modules_disabled = { "s2s"; "s2s_auth_certs"; "tls" }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0

VirtualHost (domain)

#!/usr/bin/env python3
# Stand-in for the web hosts the toolkit asks (the block explorer, the bootstrap download and the
# WAN-IP address): a plain HTTP server on 127.0.0.1 that answers from its own state file, re-read
# on every request. The program reaches it through the system properties stub.host.<host>.
#   python3 stubs/http-stub.py PORT STATE.json
# STATE.json: {"blocks": 1010, "peers": [{"address": "1.2.3.4", "port": "59682", "version": "PRCY:2.0.0.7"}],
#              "bootstrap": "/path/to/bootstrap.zip"}
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Handler(BaseHTTPRequestHandler):
    def state(self):
        try:
            with open(sys.argv[2]) as f:
                return json.load(f)
        except (OSError, ValueError):
            return {}

    def answer(self, code, body, kind="text/plain"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        s = self.state()
        path = self.path.split("?")[0]
        if path == "/api/getblockcount":
            self.answer(200, str(s.get("blocks", 0)).encode())
        elif path == "/ext/getnetworkpeers":
            peers = [dict({"_id": "%024x" % i}, **p, protocol="70920") for i, p in enumerate(s.get("peers", []))]
            # the explorer's compact JSON, with the fields in its order: _id, address, port, protocol, version
            peers = [{k: p[k] for k in ("_id", "address", "port", "protocol", "version")} for p in peers]
            self.answer(200, json.dumps(peers, separators=(",", ":")).encode(), "application/json")
        elif path.endswith(".zip") and os.path.exists(s.get("bootstrap", "")):
            with open(s["bootstrap"], "rb") as f:
                self.answer(200, f.read(), "application/zip")
        elif path == "/":
            self.answer(200, self.client_address[0].encode())
        else:
            self.answer(404, b"Not found")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()

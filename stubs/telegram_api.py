# Stand-in for the Telegram Bot API server: python3 stubs/telegram_api.py PORT
# Each line typed becomes a message update; the bot's replies are printed.
import itertools, json, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

user = {"id": 7, "is_bot": False, "first_name": "Ann", "last_name": "Lee", "username": "ann"}
updates, cond, ids = [], threading.Condition(), itertools.count(1)


def message(**fields):
    return dict(message_id=next(ids), date=int(time.time()), chat=dict(user, type="private"), **fields)


def read_lines():
    for line in sys.stdin:
        text = line.rstrip("\n")
        with cond:
            fields = {"from": user, **({"text": text} if text else {})}
            updates.append({"update_id": len(updates) + 1, "message": message(**fields)})
            cond.notify_all()


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        method, result = self.path.rsplit("/", 1)[-1].lower(), True
        if method == "getupdates":
            start = max(body.get("offset", 0), 1) - 1
            with cond:
                cond.wait_for(lambda: len(updates) > start, body.get("timeout", 0))
                result = updates[start:]
        elif method == "sendmessage":
            print(f"to chat {body['chat_id']}: {body['text']}", flush=True)
            result = message(text=body["text"])
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"ok": True, "result": result}).encode())

    def log_message(self, *args):
        pass


threading.Thread(target=read_lines, daemon=True).start()
ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()

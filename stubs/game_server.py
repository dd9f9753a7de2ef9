#!/usr/bin/env python3
"""Stands in for the game's server: a plain stand-in, state in memory, that answers the actions
ApiClient posts. Each request is a JSON object with the sender's "device"; each reply is
{"resultCode": 0 when done, 1 when refused, "data": ...}.
Usage: python3 stubs/game_server.py [port]   (default 8765, bound to localhost)"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

GIFTS = {1: "Gold", 2: "Gem", 3: "Energy"}
players = {}  # device -> {"playerId", "name", "score"}, the best score kept
claimed = set()  # (device, giftId)
asks = set()  # (from device, to device)
friends = {}  # device -> set of devices
matches = []  # matchId - 1 -> {"matchId", "playerId", "opponentId", "score", "opponentScore", "win"}


def submitRankData(dev, req):
    player = players.setdefault(dev, {"playerId": dev, "score": req["score"]})
    player["name"] = req.get("name")
    player["score"] = max(player["score"], req["score"])
    return 0, player


def getRankData(dev, req):
    return 0, sorted(players.values(), key=lambda p: -p["score"])


def getGiftList(dev, req):
    return 0, [{"giftId": g, "name": n, "claimed": (dev, g) in claimed} for g, n in GIFTS.items()]


def getGiftReward(dev, req):
    gift = req.get("giftId")
    if gift not in GIFTS or (dev, gift) in claimed:
        return 1, None
    claimed.add((dev, gift))
    return 0, {"giftId": gift, "name": GIFTS[gift]}


def recommendPlayerList(dev, req):
    return 0, [p for d, p in players.items() if d != dev and d not in friends.get(dev, ())]


def addFriend(dev, req):
    other = req.get("playerId")
    if other not in players or other == dev:
        return 1, None
    asks.add((dev, other))
    return 0, None


def acceptFriend(dev, req):
    other = req.get("playerId")
    if (other, dev) not in asks:
        return 1, None
    asks.discard((other, dev))
    friends.setdefault(dev, set()).add(other)
    friends.setdefault(other, set()).add(dev)
    return 0, None


def getFriendList(dev, req):
    return 0, [players.get(d, {"playerId": d}) for d in friends.get(dev, ())]


def getOpponent(dev, req):
    mine = players.get(dev, req).get("score", 0)
    rivals = [p for d, p in players.items() if d != dev]
    if not rivals:
        return 1, None
    rival = min(rivals, key=lambda p: abs(p["score"] - mine))
    matches.append({"matchId": len(matches) + 1, "playerId": dev, "opponentId": rival["playerId"],
                    "score": None, "opponentScore": rival["score"], "win": None})
    return 0, {"matchId": len(matches), "playerId": rival["playerId"], "name": rival["name"],
               "score": rival["score"]}


def match(req):
    number = req.get("matchId", 0)
    return matches[number - 1] if 0 < number <= len(matches) else None


def submitFightScore(dev, req):
    found = match(req)
    if found is None or found["playerId"] != dev:
        return 1, None
    found["score"] = req["score"]
    found["win"] = found["score"] > found["opponentScore"]
    return 0, found


def finished(dev):
    return [m for m in matches if m["win"] is not None and dev in (m["playerId"], m["opponentId"])]


def getFightResultList(dev, req):
    return 0, finished(dev)


def getFightResult(dev, req):
    found = [m for m in finished(dev) if req.get("playerId") in (m["playerId"], m["opponentId"])]
    return (0, found[-1]) if found else (1, None)


def getFightResultDetail(dev, req):
    found = match(req)
    return (0, found) if found else (1, None)


ACTIONS = {f.__name__: f for f in (submitRankData, getRankData, getGiftList, getGiftReward,
                                   recommendPlayerList, addFriend, acceptFriend, getFriendList,
                                   getOpponent, submitFightScore, getFightResultList,
                                   getFightResult, getFightResultDetail)}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        action = ACTIONS.get(self.path.strip("/"))
        if action is None:
            self.send_error(404)
            return
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        code, data = action(req.get("device"), req)
        body = json.dumps({"resultCode": code, "data": data}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()

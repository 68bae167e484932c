package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the voting service (ApiUrls.votingBaseUrl, "voting/"): its token (the shared "token" route of
 * AccessRoutes, for the voting clients below) and "programmes". The voting service answers its lists with HTTP 302
 * and {"StatusCode": 302, "Message", "Results": [...]} (the app's presenters read them from the error body).
 */
final class VotingRoutes {

    /**
     * The voting clients' credentials exactly as the app holds them (hidden values, kept encoded): the token password
     * is hmacSha1Hex(data, key) of one of them.
     */
    static final String PROGRAM_TOKEN_DATA = "2U10vAJ0oCL3mau6KAfFwg==";
    static final String EVENT_TOKEN_DATA = "2U14rED1iBZ3cfe0WPaXqr==";
    static final String TOKEN_KEY = "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ==";

    private VotingRoutes() {
    }

    static void register(StubServer server) {
        server.route("programmes", VotingRoutes::programmes);
        server.route("events", VotingRoutes::events);
        server.route("organizer", VotingRoutes::organizer);
        server.route("sponsorships", VotingRoutes::sponsorships);
        server.route("stateName/*", VotingRoutes::participants);
        server.route("freevote", VotingRoutes::freeVote);
        server.route("paidvote", VotingRoutes::paidVote);
        server.route("votingdetails/*", VotingRoutes::votingDetails);
    }

    /**
     * POST voting/freevote (bearer token) {OkAccountNumber, ParticipantId, VotePackageId, TotalVotes, HashValue =
     * hmacSha1Hex(k=v&.. of the other fields, TOKEN_KEY)}: a free package's votes added to the participant, once per
     * voter and participant; 201 {"Result": PaymentDetails}.
     */
    static StubServer.Reply freeVote(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String refused = refused(request, store, body);
        if (refused != null) {
            return list(400, refused, null);
        }
        String voter = Conventions.field(body, "OkAccountNumber");
        synchronized (store) {
            JsonObject[] found = participant(store, Conventions.field(body, "ParticipantId"));
            JsonObject pack = found == null ? null : votePackage(found[1], Conventions.field(body, "VotePackageId"));
            if (pack == null || pack.get("AmountPerVote").getAsDouble() != 0) {
                return list(400, "No such free vote package", null);
            }
            JsonArray voters = found[1].getAsJsonArray("FreeVoters");
            if (voters.contains(new com.google.gson.JsonPrimitive(voter))) {
                return list(400, "You have already used your free vote", null);
            }
            voters.add(voter);
            return counted(store, voter, found, typeName(found[1], pack), pack.get("Vote").getAsInt(), "", 0);
        }
    }

    /**
     * POST voting/paidvote (bearer token) {OkAccountNumber, DestinationNumber, TotalAmount, AmountPerVote, PaymentStatus,
     * OkTransactionId, ParticipantId, PriceTimeLineId, TotalVotes, HashValue}: counted when OkTransactionId is a kept
     * payment of TotalAmount from the voter to the programme's account and TotalVotes * AmountPerVote = TotalAmount.
     */
    static StubServer.Reply paidVote(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String refused = refused(request, store, body);
        if (refused != null) {
            return list(400, refused, null);
        }
        String voter = Conventions.field(body, "OkAccountNumber");
        double total = Double.parseDouble(Conventions.field(body, "TotalAmount"));
        int votes = Integer.parseInt(Conventions.field(body, "TotalVotes"));
        Store.Transaction paid = null;
        for (Store.Transaction t : store.transactionsOf(voter)) {
            if (t.id != null && t.id.equals(Conventions.field(body, "OkTransactionId")) && voter.equals(t.source)) {
                paid = t;
            }
        }
        synchronized (store) {
            JsonObject[] found = participant(store, Conventions.field(body, "ParticipantId"));
            if (found == null || paid == null || !paid.destination.equals(Conventions.field(found[0], "OkAccountNumber"))
                    || Math.abs(paid.amount - total) > 0.001 || used(store, paid.id)
                    || Math.abs(votes * Double.parseDouble(Conventions.field(body, "AmountPerVote")) - total) > 0.001) {
                return list(400, "Payment not found for this vote", null);
            }
            found[1].getAsJsonArray("PaidTransactions").add(paid.id);
            return counted(store, voter, found, typeName(found[1], null), votes, paid.id, total);
        }
    }

    /** Why the vote request is refused (no token, wrong HashValue), else null. */
    private static String refused(StubServer.Request request, Store store, JsonObject body) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return "Authorization has been denied for this request.";
        }
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("HashValue")) {
                query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue().getAsString());
            }
        }
        if (!body.has("HashValue") || !body.get("HashValue").getAsString().equals(Conventions.hmacSha1Hex(query.toString(), TOKEN_KEY))) {
            return "Invalid HashValue";
        }
        return store.account(Conventions.field(body, "OkAccountNumber")) == null ? "Unknown account" : null;
    }

    /** {programme, participant} holding the participant id, or null. */
    private static JsonObject[] participant(Store store, String id) {
        for (JsonObject programme : store.votingProgrammes) {
            for (com.google.gson.JsonElement season : programme.has("Events") ? programme.getAsJsonArray("Events") : new JsonArray()) {
                for (com.google.gson.JsonElement p : season.getAsJsonObject().getAsJsonArray("Participants")) {
                    if (id.equals(Conventions.field(p.getAsJsonObject(), "ParticipantId"))) {
                        JsonObject participant = p.getAsJsonObject();
                        if (!participant.has("FreeVoters")) {
                            participant.add("FreeVoters", new JsonArray());
                        }
                        if (!participant.has("PaidTransactions")) {
                            participant.add("PaidTransactions", new JsonArray());
                        }
                        return new JsonObject[] {programme, participant, season.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** Whether a payment already bought votes. */
    private static boolean used(Store store, String transactionId) {
        for (JsonObject programme : store.votingProgrammes) {
            if (programme.toString().contains("\"" + transactionId + "\"")) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject votePackage(JsonObject participant, String id) {
        for (com.google.gson.JsonElement type : participant.has("VotingTypes") ? participant.getAsJsonArray("VotingTypes") : new JsonArray()) {
            for (com.google.gson.JsonElement pack : type.getAsJsonObject().getAsJsonArray("VotePackages")) {
                if (id.equals(Conventions.field(pack.getAsJsonObject(), "VotePackageId"))) {
                    return pack.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The name of the voting type holding the package (a paid vote: the first type selling votes for money). */
    private static String typeName(JsonObject participant, JsonObject pack) {
        for (com.google.gson.JsonElement type : participant.getAsJsonArray("VotingTypes")) {
            for (com.google.gson.JsonElement p : type.getAsJsonObject().getAsJsonArray("VotePackages")) {
                if (pack == null ? p.getAsJsonObject().get("AmountPerVote").getAsDouble() > 0 : p.equals(pack)) {
                    return Conventions.field(type.getAsJsonObject(), "VotingTypeName");
                }
            }
        }
        return "";
    }

    /**
     * Adds the votes to the participant's "Votes", keeps the voter's record for the voting report and answers 201 with
     * the PaymentDetails the app shows.
     */
    private static StubServer.Reply counted(Store store, String voter, JsonObject[] found, String typeName, int votes,
                                            String transactionId, double amount) {
        found[1].addProperty("Votes", (found[1].has("Votes") ? found[1].get("Votes").getAsInt() : 0) + votes);
        JsonObject candidate = found[1].has("Candidate") ? found[1].getAsJsonObject("Candidate") : found[1].getAsJsonObject("ParticipantGroup");
        String name = Conventions.field(candidate, candidate.has("Name") ? "Name" : "GroupName");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date());
        store.votes.add(Conventions.object("OkAccountNumber", voter, "ProgrammeName", Conventions.field(found[0], "Name"),
                "MainProgrammeName", Conventions.field(found[0], "Name"), "EventId", Conventions.field(found[2], "Id"),
                "EventName", Conventions.field(found[2], "Name"), "ParticipantId", Conventions.field(found[1], "ParticipantId"),
                "ParticipantName", name, "VotingTypeName", typeName, "Votes", votes, "VoteSentDate", now, "CreatedDate", now,
                "VoteStatus", "Success", "Payment", Conventions.object("TransactionId", transactionId, "Amount", amount)));
        JsonObject body = Conventions.object("StatusCode", 201, "Message", "Created");
        body.add("Result", Conventions.object("EventName", Conventions.field(found[2], "Name"), "ParticipantName", name,
                "Payment", Conventions.object("TransactionId", transactionId, "Amount", amount)));
        return new StubServer.Reply(201, "application/json; charset=utf-8", body.toString());
    }

    /**
     * GET votingdetails/{okAccountNumber} (bearer token of the voting client): the votes that account cast, newest first,
     * as 302 {"Results": [VoteRecord]}; 404 when it cast none.
     */
    static StubServer.Reply votingDetails(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return list(401, "Authorization has been denied for this request.", null);
        }
        String voter = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonArray results = new JsonArray();
        synchronized (store) {
            for (int i = store.votes.size() - 1; i >= 0; i--) {
                if (voter.equals(Conventions.field(store.votes.get(i), "OkAccountNumber"))) {
                    results.add(store.votes.get(i).deepCopy());
                }
            }
        }
        return results.size() == 0 ? list(404, "No votes", null) : list(302, "Found", results);
    }

    /** GET voting/programmes (Authorization: bearer token of the voting client): every programme; 401 without. */
    static StubServer.Reply programmes(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return list(401, "Authorization has been denied for this request.", null);
        }
        JsonArray results = new JsonArray();
        synchronized (store) {
            for (JsonObject programme : store.votingProgrammes) {
                results.add(programme.deepCopy());
            }
        }
        return list(302, "Found", results);
    }

    /** GET programmes/{id}/events (bearer token): the seasons ("Events") of that programme; 404 for another id. */
    static StubServer.Reply events(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return list(401, "Authorization has been denied for this request.", null);
        }
        String[] segments = request.path.split("/");
        String id = segments.length < 2 ? "" : segments[segments.length - 2];
        synchronized (store) {
            for (JsonObject programme : store.votingProgrammes) {
                if (id.equals(Conventions.field(programme, "Id"))) {
                    return list(302, "Found", programme.has("Events") ? programme.getAsJsonArray("Events").deepCopy() : new JsonArray());
                }
            }
        }
        return list(404, "No such programme", null);
    }

    /** GET programmes/{id}/organizer (bearer token): {"Result": the programme's organizer}. */
    static StubServer.Reply organizer(StubServer.Request request, Store store) {
        JsonObject programme = programme(request, store, "programmes");
        if (programme == null) {
            return list(404, "No such programme", null);
        }
        JsonObject body = Conventions.object("StatusCode", 302, "Message", "Found");
        body.add("Result", programme.has("Organizer") ? programme.get("Organizer").deepCopy() : new JsonObject());
        return new StubServer.Reply(302, "application/json; charset=utf-8", body.toString());
    }

    /** GET programmes/{id}/sponsorships (bearer token): the programme's sponsors ({"Sponsor": ...} each). */
    static StubServer.Reply sponsorships(StubServer.Request request, Store store) {
        JsonObject programme = programme(request, store, "programmes");
        if (programme == null) {
            return list(404, "No such programme", null);
        }
        return list(302, "Found", programme.has("Sponsorships") ? programme.getAsJsonArray("Sponsorships").deepCopy() : new JsonArray());
    }

    /**
     * GET /programmes/{id}/okAccountNumber/{number}/events/{season}/participants[/{participant}]/latitude/../longitude/../
     * stateName/.. (bearer token): {"Result": {"OkAccountNumber": the programme's account (paid votes pay to it), "Participants": the season's
     * participants (or that one participant)}}, each with "VotingResults": per voting type of it, the votes kept for it
     * of that type: MyVoteCount by the number asking, OkVoteCount by every wallet, LiveVoteCount 0 (no other channel).
     */
    static StubServer.Reply participants(StubServer.Request request, Store store) {
        JsonObject programme = programme(request, store, "programmes");
        java.util.List<String> segments = java.util.Arrays.asList(request.path.split("/"));
        int events = segments.indexOf("events");
        int participants = segments.indexOf("participants");
        if (programme == null || events < 0 || participants != events + 2 || !programme.has("Events")) {
            return list(404, "No such programme", null);
        }
        String one = "latitude".equals(segments.get(participants + 1)) ? null : segments.get(participants + 1);
        for (com.google.gson.JsonElement season : programme.getAsJsonArray("Events")) {
            if (segments.get(events + 1).equals(Conventions.field(season.getAsJsonObject(), "Id"))) {
                JsonArray chosen = new JsonArray();
                for (com.google.gson.JsonElement p : season.getAsJsonObject().getAsJsonArray("Participants")) {
                    if (one == null || one.equals(Conventions.field(p.getAsJsonObject(), "ParticipantId"))) {
                        chosen.add(withResults(store, p.getAsJsonObject().deepCopy(), segments.get(segments.indexOf("okAccountNumber") + 1)));
                    }
                }
                JsonObject body = Conventions.object("StatusCode", 302, "Message", "Found");
                body.add("Result", Conventions.object("OkAccountNumber", Conventions.field(programme, "OkAccountNumber"),
                        "Participants", chosen));
                return new StubServer.Reply(302, "application/json; charset=utf-8", body.toString());
            }
        }
        return list(404, "No such season", null);
    }

    private static JsonObject withResults(Store store, JsonObject participant, String asking) {
        JsonArray results = new JsonArray();
        for (com.google.gson.JsonElement type : participant.has("VotingTypes") ? participant.getAsJsonArray("VotingTypes") : new JsonArray()) {
            String name = Conventions.field(type.getAsJsonObject(), "VotingTypeName");
            int mine = 0, all = 0;
            synchronized (store) {
                for (JsonObject vote : store.votes) {
                    if (Conventions.field(participant, "ParticipantId").equals(Conventions.field(vote, "ParticipantId"))
                            && name.equals(Conventions.field(vote, "VotingTypeName"))) {
                        all += vote.get("Votes").getAsInt();
                        mine += Conventions.mobile(asking).equals(Conventions.mobile(Conventions.field(vote, "OkAccountNumber"))) ? vote.get("Votes").getAsInt() : 0;
                    }
                }
            }
            JsonObject votingType = Conventions.object("VotingType", Conventions.object("VotingTypeName", name));
            results.add(Conventions.object("MyVoteCount", mine, "OkVoteCount", all, "LiveVoteCount", 0, "ProgrammeVotingType", votingType));
        }
        participant.add("VotingResults", results);
        return participant;
    }

    /** The programme whose id follows the path segment after (null without a valid bearer token or programme). */
    private static JsonObject programme(StubServer.Request request, Store store, String after) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return null;
        }
        java.util.List<String> segments = java.util.Arrays.asList(request.path.split("/"));
        int at = segments.indexOf(after);
        String id = at < 0 || at + 1 >= segments.size() ? "" : segments.get(at + 1);
        synchronized (store) {
            for (JsonObject programme : store.votingProgrammes) {
                if (id.equals(Conventions.field(programme, "Id"))) {
                    return programme;
                }
            }
        }
        return null;
    }

    private static StubServer.Reply list(int status, String message, JsonArray results) {
        JsonObject body = Conventions.object("StatusCode", status, "Message", message);
        if (results != null) {
            body.add("Results", results);
        }
        return new StubServer.Reply(status, "application/json; charset=utf-8", body.toString());
    }
}

package bg.belrozo.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import com.sun.net.httpserver.Headers;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import okhttp3.*;

/**
 * Stand-in for the app's GraphQL backend: a JDK HttpServer on 127.0.0.1 that answers the app's
 * mutations from state in memory; start() points the app at it (bg.belrozo.endpoint).
 */
public class BackendStandIn {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<Long, Integer> inviteCredits = new HashMap<>();
    private final List<String> fileUrls = new ArrayList<>();
    /** What the app sent: each operation with its variables, the last headers, the files by name. */
    public final List<JsonObject> received = new ArrayList<>();
    public Headers lastHeaders;
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<Integer, String> cardPhotos = new HashMap<>();

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/graphql/", this::handle);
        server.start();
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        System.setProperty("bg.belrozo.endpoint", standIn.url("/graphql/"));
        return standIn;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = lastHeaders.getFirst("Content-Type");
        String fileName = null;
        JsonObject operation;
        if (contentType.startsWith("multipart/")) {
            // A GraphQL multipart request: the operations, the map, then the file.
            try (MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(contentType)))) {
                operation = gson.fromJson(reader.nextPart().body().readUtf8(), JsonObject.class);
                reader.nextPart();
                MultipartReader.Part file = reader.nextPart();
                fileName = file.headers().get("Content-Disposition").replaceAll(".*filename=\"(.*)\"", "$1");
                files.put(fileName, file.body().readByteArray());
            }
        } else {
            operation = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        }
        received.add(operation);
        // The operation's name follows "mutation ".
        String mutation = operation.get("query").getAsString().split("[ (]")[1];
        byte[] answer = answer(mutation, operation.getAsJsonObject("variables"), fileName).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private String answer(String mutation, JsonObject variables, String fileName) {
        switch (mutation) {
            case "DiscussionEmailInvite": {
                // Each discussion starts with 3 invite credits; each address spends one.
                long discussionId = variables.get("discussionId").getAsLong();
                int credits = inviteCredits.getOrDefault(discussionId, 3) - variables.getAsJsonArray("emails").size();
                if (credits < 0) {
                    return error("not_enough_invite_credits");
                }
                inviteCredits.put(discussionId, credits);
                return "{\"data\":{\"discussionEmailInvite\":{\"remainingCredits\":" + credits + "}}}";
            }
            case "UploadFile": {
                fileUrls.add(url("/files/" + (fileUrls.size() + 1) + "/" + fileName));
                Map<String, Object> fileModel = Map.of("id", fileUrls.size(), "name", fileName, "url", fileUrls.get(fileUrls.size() - 1));
                return "{\"data\":{\"uploadFile\":" + gson.toJson(fileModel) + "}}";
            }
            case "ChangeFiles":
                // An empty file changes nothing.
                return "{\"data\":{\"changeFiles\":" + (files.get(fileName).length == 0 ? "null" : "{\"messages\":[{\"code\":200}]}") + "}}";
            case "UpdateBusinessCardPhoto": {
                int profileId = variables.get("profileId").getAsInt();
                int fileId = variables.get("fileId").getAsInt();
                if (profileId < 1 || fileId < 1 || fileId > fileUrls.size()) {
                    return error("no profile " + profileId + " or file " + fileId);
                }
                cardPhotos.put(profileId, fileUrls.get(fileId - 1));
                return "{\"data\":{\"updateBusinessCardPhoto\":{\"photo\":" + gson.toJson(cardPhotos.get(profileId)) + "}}}";
            }
            default:
                return error("unknown " + mutation);
        }
    }

    private String error(String message) {
        return "{\"errors\":[{\"message\":" + gson.toJson(message) + "}]}";
    }
}

/*
 * Runs an HTTP server on the loopback address that routes each request by path to a handler
 * reading or changing in-memory lists of users, companies and customers. All ids come from one
 * shared counter, so they are unique across the three lists. The handler and the list getters are
 * synchronized, so requests run one at a time and the getters return snapshot lists taken between
 * requests. Unknown paths get a 404 with no body.
 */
package com.br.prinevio.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backup web service, which cannot be had here: a small HTTP server on loopback
 * that keeps users, companies and customers in memory. It answers every call with
 * {"success": ..., "message": ..., "object": ...}.
 * <ul>
 * <li>POST users/ registers a user; an email already taken is refused.</li>
 * <li>POST users/login logs in when email and password match a user.</li>
 * <li>POST companies/list and customers/list save a list and answer it with new ids, in order.</li>
 * <li>GET customers/company/{id} lists the customers of that company.</li>
 * </ul>
 */
public class WebServiceStub {
    private final HttpServer server;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> companies = new ArrayList<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private long nextId = 1;

    public WebServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users);
    }

    public synchronized List<JsonObject> companies() {
        return new ArrayList<>(companies);
    }

    public synchronized List<JsonObject> customers() {
        return new ArrayList<>(customers);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement body = "POST".equals(exchange.getRequestMethod())
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                : null;
        JsonObject answer;
        if (path.equals("/users/")) {
            answer = register(body.getAsJsonObject());
        } else if (path.equals("/users/login")) {
            answer = login(body.getAsJsonObject());
        } else if (path.equals("/companies/list")) {
            answer = saveAll(body.getAsJsonArray(), companies);
        } else if (path.equals("/customers/list")) {
            answer = saveAll(body.getAsJsonArray(), customers);
        } else if (path.startsWith("/customers/company/")) {
            answer = customersOf(Long.parseLong(path.substring("/customers/company/".length())));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject register(JsonObject user) {
        if (findUser(user.get("email").getAsString()) != null) {
            return refused("Este email já está cadastrado");
        }
        user.addProperty("id", nextId++);
        users.add(user);
        return answer(withoutPassword(user));
    }

    private JsonObject login(JsonObject credentials) {
        JsonObject user = findUser(credentials.get("email").getAsString());
        if (user == null || !user.get("password").equals(credentials.get("password"))) {
            return refused("Email ou senha incorretos");
        }
        return answer(withoutPassword(user));
    }

    private JsonObject findUser(String email) {
        for (JsonObject user : users) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject saveAll(JsonArray objects, List<JsonObject> store) {
        JsonArray saved = new JsonArray();
        for (JsonElement element : objects) {
            JsonObject object = element.getAsJsonObject();
            object.addProperty("id", nextId++);
            store.add(object);
            saved.add(object);
        }
        return answer(saved);
    }

    private JsonObject customersOf(long companyId) {
        JsonArray found = new JsonArray();
        for (JsonObject customer : customers) {
            JsonObject company = customer.getAsJsonObject("company");
            if (company != null && company.has("id") && company.get("id").getAsLong() == companyId) {
                found.add(customer);
            }
        }
        return answer(found);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject answer(JsonElement object) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("object", object);
        return answer;
    }

    private static JsonObject refused(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }
}

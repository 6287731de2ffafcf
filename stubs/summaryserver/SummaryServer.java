// Stand-in for the AI summary server (AiSummaryClient's /api/v1 exchange): a small local HTTP server that summarises the uploaded document by sentence scoring.
package summaryserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The exchange the app's client speaks (signature header and timestamp are accepted as given):
 * GET /api/v1/storage/url gives {"url", "fileId"}; PUT url stores the file's bytes; POST
 * /api/v1/documents {"fileId", "fileName"} reads the file's text (PDF through PDFBox, else UTF-8)
 * and gives {"documentId"}; POST /api/v1/summary {"documentId", "mode", "language"} gives
 * {"language", "summaries": [{"title", "content", "language"}]}, content in Markdown. Mode 1 is a
 * brief paragraph, 2 a detailed summary with one page per part of the document, 3 key points as a
 * list. The summary is extractive: the document's own sentences scored by their words' frequency,
 * kept in document order; the requested language is reported back in the answer and the titles.
 */
public final class SummaryServer {
    public static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}']+");
    public static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(("a an and are as at be been but by can"
            + " for from had has have he her his i if in into is it its of on or our she so such than that the their"
            + " them then there these they this to was we were what when which while who will with would you your"
            + " not no do does did also may more most other some any all each about over only very").split(" ")));

    public final HttpServer server;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> documents = new ConcurrentHashMap<>();

    public SummaryServer(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        handle("/api/v1/storage/url", this::storageUrl);
        handle("/storage/", this::store);
        handle("/api/v1/documents", this::createDocument);
        handle("/api/v1/summary", this::summary);
    }

    /** A request the handler can't read (not JSON, a field missing) is answered 400. */
    void handle(String path, HttpHandler handler) {
        server.createContext(path, ex -> {
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                send(ex, 400, error("bad request: " + e));
            }
        });
    }

    /** Starts a server on host and port (0: any free port). */
    public static SummaryServer start(String host, int port) throws IOException {
        SummaryServer s = new SummaryServer(host, port);
        s.server.start();
        return s;
    }

    /** The base URL to give the app (its summary_server_url setting). */
    public String url() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getHostString() + ":" + a.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SummaryServer s = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("summary server at " + s.url());
    }

    void storageUrl(HttpExchange ex) throws IOException {
        String id = UUID.randomUUID().toString();
        JsonObject o = new JsonObject();
        o.addProperty("url", url() + "/storage/" + id);
        o.addProperty("fileId", id);
        send(ex, 200, o);
    }

    void store(HttpExchange ex) throws IOException {
        if (!"PUT".equals(ex.getRequestMethod())) {
            send(ex, 405, error("PUT the file"));
            return;
        }
        files.put(ex.getRequestURI().getPath().substring("/storage/".length()), ex.getRequestBody().readAllBytes());
        send(ex, 200, new JsonObject());
    }

    void createDocument(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        byte[] bytes = files.get(req.get("fileId").getAsString());
        if (bytes == null) {
            send(ex, 404, error("no such file"));
            return;
        }
        String text;
        try {
            text = textOf(bytes);
        } catch (IOException e) {
            send(ex, 422, error("unreadable document: " + e.getMessage()));
            return;
        }
        String id = UUID.randomUUID().toString();
        documents.put(id, text);
        JsonObject o = new JsonObject();
        o.addProperty("documentId", id);
        send(ex, 200, o);
    }

    void summary(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String text = documents.get(req.get("documentId").getAsString());
        int mode = req.has("mode") ? req.get("mode").getAsInt() : 1;
        String language = req.has("language") ? req.get("language").getAsString() : "";
        if (text == null) {
            send(ex, 404, error("no such document"));
            return;
        }
        if (mode < 1 || mode > 3) {
            send(ex, 400, error("mode is 1, 2 or 3"));
            return;
        }
        List<String> sentences = sentences(text);
        if (sentences.isEmpty()) {
            send(ex, 422, error("the document has no text"));
            return;
        }
        JsonArray summaries = new JsonArray();
        String tag = language.isEmpty() ? "" : " (" + language + ")";
        if (mode == 1) {
            summaries.add(page("Brief summary" + tag, String.join(" ", top(sentences, 3)), language));
        } else if (mode == 3) {
            StringBuilder sb = new StringBuilder();
            for (String s : top(sentences, Math.max(3, Math.min(7, sentences.size() / 3)))) {
                sb.append("- ").append(s).append('\n');
            }
            summaries.add(page("Key points" + tag, sb.toString().trim(), language));
        } else {
            // Detailed: the document in parts of up to 12 sentences, each part summarised on its own page.
            int parts = (sentences.size() + 11) / 12;
            for (int p = 0; p < parts; p++) {
                List<String> part = sentences.subList(p * 12, Math.min(sentences.size(), (p + 1) * 12));
                String title = "Detailed summary" + (parts > 1 ? " " + (p + 1) + "/" + parts : "") + tag;
                summaries.add(page(title, String.join("\n\n", top(part, Math.max(2, part.size() / 2))), language));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("language", language);
        o.add("summaries", summaries);
        send(ex, 200, o);
    }

    static JsonObject page(String title, String content, String language) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("language", language);
        return o;
    }

    /** The text of a PDF (pages in order), or of any other file read as UTF-8. */
    static String textOf(byte[] bytes) throws IOException {
        if (bytes.length >= 4 && new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF")) {
            try (PDDocument doc = PDDocument.load(bytes)) {
                return new PDFTextStripper().getText(doc);
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The text's sentences: whitespace (line ends of a page included) made single spaces. */
    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.replaceAll("\\s+", " ").trim().split("(?<=[.!?])\\s+(?=[\\p{Lu}\\p{N}\"'(])")) {
            if (WORD.matcher(s).find()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static List<String> words(String sentence) {
        List<String> out = new ArrayList<>();
        Matcher m = WORD.matcher(sentence.toLowerCase());
        while (m.find()) {
            if (m.group().length() > 1 && !STOP_WORDS.contains(m.group())) {
                out.add(m.group());
            }
        }
        return out;
    }

    /**
     * The n sentences whose content words are most frequent in the whole list (the sum of the words'
     * frequencies relative to the most frequent word, divided by the square root of their count), in
     * their order in the text.
     */
    static List<String> top(List<String> sentences, int n) {
        List<List<String>> words = new ArrayList<>();
        Map<String, Integer> freq = new HashMap<>();
        int max = 1;
        for (String s : sentences) {
            List<String> ws = words(s);
            words.add(ws);
            for (String w : ws) {
                int f = freq.merge(w, 1, Integer::sum);
                max = Math.max(max, f);
            }
        }
        double[] score = new double[sentences.size()];
        for (int i = 0; i < score.length; i++) {
            List<String> ws = words.get(i);
            for (String w : ws) {
                score[i] += freq.get(w) / (double) max;
            }
            score[i] = ws.isEmpty() ? 0 : score[i] / Math.sqrt(ws.size());
        }
        boolean[] chosen = new boolean[score.length];
        for (int k = 0; k < Math.min(n, score.length); k++) {
            int best = -1;
            for (int i = 0; i < score.length; i++) {
                if (!chosen[i] && (best < 0 || score[i] > score[best])) {
                    best = i;
                }
            }
            chosen[best] = true;
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < score.length; i++) {
            if (chosen[i]) {
                out.add(sentences.get(i));
            }
        }
        return out;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

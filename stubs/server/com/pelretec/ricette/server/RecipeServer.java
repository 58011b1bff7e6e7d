/*
 * Answers the app's recipe requests from local files through a loopback HTTP server: handle sends
 * photo paths to the foto folder and every other path to answer, which builds one XML OUTPUT
 * document per request from ricette.xml, the data tables and the in-memory lists, with all
 * requests going through one lock.
 */
package com.pelretec.ricette.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the app's own server www.recipes.example: answers its XML requests (also as an HTTP
 * proxy, so absolute request URIs are welcome) from src/main/assets/ricette.xml and the files in
 * stubs/server/data, and serves stubs/server/foto. What it stores lives for the run.
 */
public class RecipeServer {
	/** Comments and replies as tag -> value (ID, IDRICETTA, IDCOMMENTO, NOME, EMAIL, TESTO, ALERT, TIPO, DATA, TIMESTAMP). */
	public final List<Map<String, String>> comments = Collections.synchronizedList(new ArrayList<>());
	/** Sent recipes as parameter -> value (nome, email, titolo, ingredienti, esecuzione). */
	public final List<Map<String, String>> sentRecipes = Collections.synchronizedList(new ArrayList<>());
	/** Suggestions as parameter -> value (email, testo). */
	public final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());

	private final Path dir, recipeFile;
	private final HttpServer http;

	private RecipeServer(Path projectRoot) throws IOException {
		dir = projectRoot.resolve("stubs/server");
		recipeFile = projectRoot.resolve("src/main/assets/ricette.xml");
		comments.addAll(table("commenti.txt"));
		// Port 0 lets the system choose a free port, which port() reads back, and binding the
		// loopback address keeps the server out of reach of other machines.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
	}

	/** Starts on a free port of 127.0.0.1 and points the Java HTTP proxy settings at it. */
	public static RecipeServer start(Path projectRoot) {
		try {
			RecipeServer s = new RecipeServer(projectRoot);
			s.http.start();
			// These JVM-wide properties make HttpURLConnection send plain http requests for any
			// host through this server, which is why handle reads only the path of the absolute
			// request URI.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		RecipeServer s = start(Paths.get(args.length > 0 ? args[0] : "."));
		System.out.println("Recipe server on 127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "text/xml; charset=UTF-8";
		byte[] body;
		try {
			if (path.startsWith("/foto/")) {
				Path f = dir.resolve("foto").resolve(path.substring(6)).normalize();
				boolean ok = path.length() > 6 && f.startsWith(dir.resolve("foto")) && Files.isRegularFile(f);
				type = ok ? "image/png" : "text/plain";
				body = ok ? Files.readAllBytes(f) : "Not found".getBytes();
				code = ok ? 200 : 404;
			} else {
				String xml = answer(path, query(ex.getRequestURI().getRawQuery()));
				if (xml == null) {
					code = 404;
					type = "text/plain";
					xml = "Not found";
				}
				body = xml.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** The whole answer for a path, or null for an unknown path. */
	private synchronized String answer(String path, Map<String, String> q) throws Exception {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OUTPUT>");
		switch (path) {
		case "/android/ricette/elenco_ricette_nuove2.asp": {
			List<Element> all = recipes();
			// With 7 recipes on epoch day 19000, 19000 mod 7 = 2 picks the third recipe, and the
			// pick moves on at each local midnight.
			if ("5".equals(q.get("categoria"))) {
				// Recipe of the day: the day number since 1970 picks one recipe in file order
				if (!all.isEmpty())
					write(sb, all.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) all.size())));
			} else {
				for (Element r : all)
					if (("R" + q.get("categoria")).equals(text(r, "PORTATA")))
						write(sb, r);
			}
			break;
		}
		case "/android/ricette/ricette_dettaglio_xml.asp":
			for (Element r : recipes())
				if (text(r, "ID").equals(q.get("ID")))
					write(sb, r);
			break;
		case "/android/ricette/ricette_menu.asp": {
			int n = 0;
			for (Element r : listed("menu.txt", q.get("menu"))) {
				sb.append("<RICETTA>");
				tag(sb, "ID", String.valueOf(++n));
				tag(sb, "NOME", text(r, "NOME"));
				tag(sb, "IDR", text(r, "ID"));
				tag(sb, "CONTENT", text(r, "PORTATA"));
				sb.append("</RICETTA>");
			}
			break;
		}
		case "/android/ricette/elenco_speciali.asp":
			for (Element r : listed("speciali.txt", q.get("speciali"))) {
				sb.append("<RICETTA>");
				for (String t : new String[] {"ID", "NOME", "FOTO", "SEGNALATO"})
					tag(sb, t, text(r, t));
				sb.append("</RICETTA>");
			}
			break;
		case "/android/ricette/commenti_lista.asp":
			// Each comment of the recipe, followed by its replies
			for (Map<String, String> c : comments)
				if ("0".equals(c.get("IDCOMMENTO")) && c.get("IDRICETTA").equals(q.get("IDRicetta"))) {
					element(sb, "COMMENTO", c);
					for (Map<String, String> r : comments)
						if (r.get("IDCOMMENTO").equals(c.get("ID")))
							element(sb, "COMMENTO", r);
				}
			break;
		case "/android/ricette/commenti_insert.asp": {
			String tipo = q.get("tipo"), parent = q.get("IDCommento");
			boolean ok = filled(q, "IDRicetta", "IDCommento", "nome", "email", "testo", "tipo")
					&& ("C".equals(tipo) && "0".equals(parent) || "R".equals(tipo) && comment(parent) != null && "0".equals(comment(parent).get("IDCOMMENTO")));
			if (ok) {
				// A new id is one above the largest present, so ids 1, 4 and 7 give 8; an ID that
				// is not an integer makes parseInt throw, and handle answers that with 500.
				int id = 0;
				for (Map<String, String> c : comments)
					id = Math.max(id, Integer.parseInt(c.get("ID")));
				LocalDateTime now = LocalDateTime.now();
				Map<String, String> c = new LinkedHashMap<>();
				c.put("ID", String.valueOf(id + 1));
				c.put("IDRICETTA", q.get("IDRicetta"));
				c.put("IDCOMMENTO", parent);
				c.put("NOME", q.get("nome"));
				c.put("EMAIL", q.get("email"));
				c.put("TESTO", q.get("testo"));
				c.put("ALERT", "N");
				c.put("TIPO", tipo);
				c.put("DATA", now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
				c.put("TIMESTAMP", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				comments.add(c);
			}
			result(sb, ok);
			break;
		}
		case "/android/ricette/commenti_segnala.asp": {
			Map<String, String> c = comment(q.get("ID"));
			if (c != null)
				c.put("ALERT", "S");
			result(sb, c != null);
			break;
		}
		case "/android/test/domandaRicette2.asp": {
			List<Map<String, String>> tests = table("test.txt");
			String d = q.getOrDefault("d", "");
			for (int i = 0; i < tests.size(); i++)
				if (d.equals(String.valueOf(i + 1)))
					element(sb, "TEST", tests.get(i));
			break;
		}
		case "/android/ricette_invia.asp":
			result(sb, store(sentRecipes, q, "nome", "email", "titolo", "ingredienti", "esecuzione"));
			break;
		case "/android/ricette/suggerimenti.asp":
			result(sb, store(suggestions, q, "email", "testo"));
			break;
		default:
			return null;
		}
		return sb.append("</OUTPUT>").toString();
	}

	private Map<String, String> comment(String id) {
		for (Map<String, String> c : comments)
			if (c.get("ID").equals(id))
				return c;
		return null;
	}

	private static boolean filled(Map<String, String> q, String... keys) {
		for (String k : keys)
			if (q.getOrDefault(k, "").isEmpty())
				return false;
		return true;
	}

	private static boolean store(List<Map<String, String>> list, Map<String, String> q, String... keys) {
		if (!filled(q, keys))
			return false;
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys)
			m.put(k, q.get(k));
		list.add(m);
		return true;
	}

	private List<Element> recipes() throws Exception {
		List<Element> list = new ArrayList<>();
		if (!Files.isRegularFile(recipeFile))
			return list;
		NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(recipeFile.toFile())
				.getDocumentElement().getElementsByTagName("RICETTA");
		for (int i = 0; i < nl.getLength(); i++)
			list.add((Element) nl.item(i));
		return list;
	}

	/** The recipes whose ids a line "KEY=id,id,..." of the data file lists for key. */
	private List<Element> listed(String file, String key) throws Exception {
		List<Element> list = new ArrayList<>();
		List<Element> all = recipes();
		for (String line : Files.readAllLines(dir.resolve("data").resolve(file), StandardCharsets.UTF_8))
			if (line.startsWith(key + "="))
				for (String id : line.substring(key.length() + 1).split(","))
					for (Element r : all)
						if (text(r, "ID").equals(id.trim()))
							list.add(r);
		return list;
	}

	/** Rows of a tab-separated data file whose first line names the tags. */
	private List<Map<String, String>> table(String file) throws IOException {
		List<String> lines = Files.readAllLines(dir.resolve("data").resolve(file), StandardCharsets.UTF_8);
		String[] tags = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty())
				continue;
			String[] v = line.split("\t", -1);
			Map<String, String> m = new LinkedHashMap<>();
			for (int i = 0; i < tags.length; i++)
				m.put(tags[i], i < v.length ? v[i] : "");
			rows.add(m);
		}
		return rows;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				m.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
			}
		return m;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String text(Element r, String tag) {
		NodeList nl = r.getElementsByTagName(tag);
		return nl.getLength() > 0 ? nl.item(0).getTextContent().trim() : "";
	}

	/** Re-serialises an element of ricette.xml: children if it has any, else its text. */
	private static void write(StringBuilder sb, Element e) {
		sb.append('<').append(e.getTagName()).append('>');
		boolean parent = false;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) {
				parent = true;
				write(sb, (Element) n);
			}
		if (!parent)
			sb.append(escape(e.getTextContent()));
		sb.append("</").append(e.getTagName()).append('>');
	}

	private static void element(StringBuilder sb, String name, Map<String, String> tags) {
		sb.append('<').append(name).append('>');
		tags.forEach((t, v) -> tag(sb, t, v));
		sb.append("</").append(name).append('>');
	}

	private static void result(StringBuilder sb, boolean ok) {
		tag(sb, "RESULT", ok ? "OK" : "KO");
	}

	private static void tag(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

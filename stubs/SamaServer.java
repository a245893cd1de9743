// Substituto (stand-in) do servidor da autoridade de gestão do SAMA que recebe as candidaturas.
// Não é o servidor real: recebe por HTTP POST o XML que Acções > Enviar envia, recusa o que não
// for XML bem formado, guarda o que aceita numa pasta e responde com uma referência numerada a
// partir do que já guardou. Arranque: java stubs/SamaServer.java [porta=8765] [pasta=stubs/recebidas]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;

public class SamaServer {
  public static void main(String[] args) throws Exception {
    int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    File pasta = new File(args.length > 1 ? args[1] : "stubs/recebidas");
    pasta.mkdirs();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
    server.createContext("/candidaturas", ex -> receber(ex, pasta));
    server.start();
    System.out.println("SamaServer a ouvir em http://localhost:" + porta + "/candidaturas, pasta " + pasta);
  }

  static synchronized void receber(HttpExchange ex, File pasta) throws java.io.IOException {
    if (!ex.getRequestMethod().equals("POST")) {
      responder(ex, 405, "Apenas POST");
      return;
    }
    ByteArrayOutputStream corpo = new ByteArrayOutputStream();
    try (InputStream in = ex.getRequestBody()) {
      in.transferTo(corpo);
    }
    try {
      DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(corpo.toByteArray()));
    } catch (Exception e) {
      responder(ex, 400, "XML mal formado: " + e.getMessage());
      return;
    }
    String[] guardadas = pasta.list((d, n) -> n.endsWith(".xml"));
    int n = (guardadas == null ? 0 : guardadas.length) + 1;
    String ref = String.format("SAMA-%06d", n);
    Files.write(new File(pasta, ref + ".xml").toPath(), corpo.toByteArray());
    responder(ex, 200, ref);
  }

  static void responder(HttpExchange ex, int codigo, String texto) throws java.io.IOException {
    byte[] b = texto.getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
    ex.sendResponseHeaders(codigo, b.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(b);
    }
  }
}

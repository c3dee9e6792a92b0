/*
 * Gives each client test a live HTTP server and a context built from ms-api's own
 * auto-configurations. A test points a client's url at the server, queues a JSON answer and makes
 * the call through call(), which also captures the request the client sent, and then checks that
 * request with sent(). The server belongs to the test instance and is shut down after each test.
 */
package top.ralrania.msapi;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.context.annotation.ImportCandidates;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ClassUtils;

/**
 * Loads ms-api's registered auto-configurations as a Spring Boot application does, against a
 * server of the test's own.
 */
public abstract class ClientTestSupport {

    protected final MockWebServer server = new MockWebServer();

    /**
     * The last request that call() saw the server get.
     */
    protected RecordedRequest request;

    @AfterEach
    void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Jackson and the message-converter auto-configurations supply the converters the clients
     * decode with; the rest are read from the classpath's AutoConfiguration imports lists, kept
     * only when in the top.ralrania.msapi package, and loaded by name. Each property is a
     * key=value string.
     */
    protected static ApplicationContextRunner runner(String... properties) {
        return new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(JacksonAutoConfiguration.class,
                        HttpMessageConvertersAutoConfiguration.class))
                .withConfiguration(AutoConfigurations.of(ImportCandidates
                        .load(AutoConfiguration.class, ClientTestSupport.class.getClassLoader()).getCandidates()
                        .stream().filter(name -> name.startsWith("top.ralrania.msapi"))
                        .map(name -> ClassUtils.resolveClassName(name, null)).toArray(Class[]::new)))
                .withPropertyValues(properties);
    }

    protected static String url(MockWebServer server) {
        return "http://localhost:" + server.getPort();
    }

    /**
     * The Content-Type header lets the client pick its JSON converter for the body.
     */
    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * For example, basicAuth("ms", "pw") encodes "ms:pw" and gives "Basic bXM6cHc=".
     */
    protected static String basicAuth(String username, String password) {
        return "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Answers the call with this JSON and returns the body that the client decoded.
     */
    protected <T> T call(String answer, Supplier<ResponseEntity<T>> call) throws InterruptedException {
        server.enqueue(json(answer));
        final T body = call.get().getBody();
        // Waits at most five seconds and leaves request null if the client sent nothing.
        request = server.takeRequest(5, TimeUnit.SECONDS);
        return body;
    }

    /**
     * Checks the method, path with query, and, unless null, the JSON body of the last request.
     */
    protected void sent(String requestLine, String body) throws Exception {
        assertThat(request.getMethod() + " " + request.getPath()).isEqualTo(requestLine);
        if (body != null) {
            // Lenient comparison: fields the client sent beyond those in the expected JSON are
            // accepted.
            JSONAssert.assertEquals(body, request.getBody().readUtf8(), false);
        }
    }
}

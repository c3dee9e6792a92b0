package top.ralrania.msapi.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.Resource;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the services that ms-api's clients call: the personal-account service, the mining
 * proxy, the Telegram bot service and the wallet service, all on one port, in memory, from a seed.
 * Settings: stub.seed (a resource, the shipped seed.json by default), stub.username and
 * stub.password (when set, every request needs them as basic auth).
 */
@SpringBootApplication
public class StubApplication {

    public static void main(String[] args) {
        SpringApplication.run(StubApplication.class, args);
    }

    /**
     * The same parts give the same address, as an exchange keeps one deposit address per account,
     * coin and network.
     */
    static String depositAddress(String... parts) {
        return UUID.nameUUIDFromBytes(String.join(":", parts).getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "");
    }

    @Bean
    public Seed seed(ObjectMapper objectMapper, @Value("${stub.seed:classpath:seed.json}") Resource resource)
            throws IOException {
        try (InputStream in = resource.getInputStream()) {
            return objectMapper.readValue(in, Seed.class);
        }
    }

    @Bean
    public OncePerRequestFilter basicAuthFilter(@Value("${stub.username:}") String username,
                                                @Value("${stub.password:}") String password) {
        final String expected = "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        return new OncePerRequestFilter() {
            @Override
            protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                            FilterChain chain) throws ServletException, IOException {
                if (username.isEmpty() || expected.equals(request.getHeader("Authorization"))) {
                    chain.doFilter(request, response);
                } else {
                    response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                }
            }
        };
    }
}

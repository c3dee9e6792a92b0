/*
 * Tests the proxy client that fans each call out to the configured hosts. List calls merge the
 * lists from every enabled host. Action calls join the hosts' string answers with ", ". Cache
 * reads go only to the host named in their argument. MockWebServer server plays host a with basic
 * auth and other plays host b without it; both() queues one answer on each, runs the call and
 * checks that both hosts got the same request line. The second test covers retries, failures and
 * hosts that must never be reached.
 */
package top.ralrania.msapi.proxy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import feign.FeignException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import top.ralrania.msapi.ClientTestSupport;
import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.proxy.client.CoreProxyClient;
import top.ralrania.msapi.proxy.dto.ConnectionDto;
import top.ralrania.msapi.proxy.dto.ShareDto;

/**
 * The facade over two hosts: host a on server, with basic auth, and host b on other, without.
 */
class CoreProxyClientTest extends ClientTestSupport {

    /**
     * Host b: it is configured without security, so its requests must carry no Authorization
     * header.
     */
    private final MockWebServer other = new MockWebServer();
    /**
     * Url of hosts c and d in the second test; nothing is ever enqueued on it, and its request
     * count must stay zero.
     */
    private final MockWebServer disabled = new MockWebServer();

    /**
     * Shuts down the two servers this class creates after each test.
     */
    @AfterEach
    void stopOthers() throws Exception {
        other.shutdown();
        disabled.shutdown();
    }

    /**
     * Builds the Spring properties for host a (index 0: enabled, url of server, user ms and
     * password pw) and host b (index 1: enabled, url of other, no security). Extra properties go
     * after them, so they can add hosts from index 2 or tune one of these two, as hosts[1].retry.*
     * does.
     */
    private String[] hosts(String... more) {
        final List<String> properties = new ArrayList<>(List.of(
                "ms.api.proxy.hosts[0].name=a", "ms.api.proxy.hosts[0].enabled=true",
                "ms.api.proxy.hosts[0].url=" + url(server),
                "ms.api.proxy.hosts[0].security.username=ms", "ms.api.proxy.hosts[0].security.password=pw",
                "ms.api.proxy.hosts[1].name=b", "ms.api.proxy.hosts[1].enabled=true",
                "ms.api.proxy.hosts[1].url=" + url(other)));
        properties.addAll(List.of(more));
        return properties.toArray(String[]::new);
    }

    /**
     * Answers host a and host b each with its own JSON, and checks both got the same request.
     */
    private <T> T both(String answerOfA, String answerOfB, Supplier<ResponseEntity<T>> call, String requestLine)
            throws Exception {
        server.enqueue(json(answerOfA));
        other.enqueue(json(answerOfB));
        final T body = call.get().getBody();
        // takeRequest with a timeout returns null when nothing arrived within 5 seconds. A host
        // that was skipped therefore fails the check below instead of blocking the test.
        final RecordedRequest ofA = server.takeRequest(5, TimeUnit.SECONDS);
        final RecordedRequest ofB = other.takeRequest(5, TimeUnit.SECONDS);
        assertThat(ofA.getMethod() + " " + ofA.getPath()).isEqualTo(requestLine);
        assertThat(ofB.getMethod() + " " + ofB.getPath()).isEqualTo(requestLine);
        // Only host a has credentials, so only its copy of the request carries basic auth for
        // ms/pw.
        assertThat(ofA.getHeader("Authorization")).isEqualTo(basicAuth("ms", "pw"));
        assertThat(ofB.getHeader("Authorization")).isNull();
        // Keeps host b's recorded request in the shared request field, so later checks that read
        // that field, such as the body check after setUserPool, see host b's copy.
        request = ofB;
        return body;
    }

    @Test
    void mergesConnectionsSharesAndAnswersOfBothHosts() {
        runner(hosts()).run(context -> {
            final CoreProxyClient client = context.getBean(CoreProxyClient.class);

            // Host a's item also carries a lastUpdated date-time, so the merge has to parse that
            // field too. The order is not fixed because the answers may be merged in either order.
            assertThat(both("[{\"id\":\"a1\",\"lastUpdated\":\"2026-12-01T10:00:00\"}]", "[{\"id\":\"b1\"}]",
                    client::getAllConnections, "GET /connections"))
                    .extracting(ConnectionDto::getId).containsExactlyInAnyOrder("a1", "b1");
            // Host b answers an empty list, so the merged result holds only host a's connection
            // for user 7.
            assertThat(both("[{\"id\":\"a1\",\"userId\":7}]", "[]", () -> client.getConnectionsByUser(7L),
                    "GET /connections/by-user?userId=7")).extracting(ConnectionDto::getUserId).containsExactly(7L);
            assertThat(both("[{\"messageId\":1}]", "[{\"messageId\":2}]", client::getShares, "GET /shares"))
                    .extracting(ShareDto::getMessageId).containsExactlyInAnyOrder(1, 2);
            assertThat(both("[]", "[{\"userId\":7}]", () -> client.getSharesByUser(7L), "GET /shares/by-user?userId=7"))
                    .extracting(ShareDto::getUserId).containsExactly(7L);

            // The two answers are joined with ", " in whichever order they come, so both orders
            // are accepted.
            assertThat(both("moved on a", "moved on b", () -> client.setUserPool(7L, new PoolDto().setId(2L)),
                    "PUT /set-user-pool?userId=7")).isIn("moved on a, moved on b", "moved on b, moved on a");
            sent("PUT /set-user-pool?userId=7", "{\"id\":2}");

            // Maps each expected request line to the call that should produce it; all of these
            // calls join both hosts' answers.
            final Map<String, Supplier<ResponseEntity<String>>> joined = new LinkedHashMap<>();
            joined.put("PUT /connection/terminate?minerId=3", () -> client.terminateConnection(3L));
            // The id list becomes one repeated minerIds parameter per id, here 1 and 2.
            joined.put("PUT /connection/terminate/by-miners?minerIds=1&minerIds=2",
                    () -> client.terminateConnectionsByMinerIds(List.of(1L, 2L)));
            joined.put("PUT /connection/terminate/all", client::terminateAllConnections);
            joined.put("PUT /cache/user/invalidate/by-login?login=alice", () -> client.invalidateUserCacheByLogin("alice"));
            joined.put("PUT /cache/user/invalidate/all", client::invalidateAllUserCache);
            joined.put("PUT /cache/miner/invalidate/by-name-userid?name=rig&userId=7",
                    () -> client.invalidateMinerCacheByNameAndUserId("rig", 7L));
            joined.put("PUT /cache/miner/invalidate/all", client::invalidateAllMinerCache);
            joined.put("PUT /cache/pool/invalidate/default", client::invalidateDefaultPoolCache);
            for (Map.Entry<String, Supplier<ResponseEntity<String>>> entry : joined.entrySet()) {
                // Splitting on ", " and comparing in any order checks that each host's answer
                // appears exactly once, whatever the join order.
                assertThat(both("done on a", "done on b", entry.getValue(), entry.getKey()).split(", "))
                        .containsExactlyInAnyOrder("done on a", "done on b");
            }

            // Cache reads go to one host only, and the host name is also sent as the host query
            // parameter. Only other gets an answer here, since only host b is named.
            other.enqueue(json("{\"alice\":{\"id\":1}}"));
            assertThat(client.getAllUserCache("b").getBody()).containsOnlyKeys("alice");
            assertThat(other.takeRequest().getPath()).isEqualTo("/cache/user/all?host=b");
            other.enqueue(json("{\"rig:7\":{\"id\":3}}"));
            assertThat(client.getAllMinerCache("b").getBody()).containsOnlyKeys("rig:7");
            assertThat(other.takeRequest().getPath()).isEqualTo("/cache/miner/all?host=b");
            server.enqueue(json("{\"default\":{\"id\":2}}"));
            assertThat(client.getDefaultPoolCache("a").getBody()).containsOnlyKeys("default");
            assertThat(server.takeRequest().getPath()).isEqualTo("/cache/pool/default?host=a");
        });
    }

    @Test
    void skipsHostsNotEnabledAndAnswersPartiallyWhenAHostFails() {
        // Host b retries quickly (period and max period 1) and at most twice. Host c is disabled
        // explicitly; host d sets no enabled flag. Both point at disabled.
        runner(hosts("ms.api.proxy.hosts[1].retry.period=1", "ms.api.proxy.hosts[1].retry.max-period=1",
                "ms.api.proxy.hosts[1].retry.max-attempts=2",
                "ms.api.proxy.hosts[2].name=c", "ms.api.proxy.hosts[2].enabled=false",
                "ms.api.proxy.hosts[2].url=" + url(disabled),
                "ms.api.proxy.hosts[3].name=d", "ms.api.proxy.hosts[3].url=" + url(disabled))).run(context -> {
                    final CoreProxyClient client = context.getBean(CoreProxyClient.class);

                    // a server error is retried up to max attempts, then the host counts as empty
                    server.enqueue(json("[{\"id\":\"a1\"}]"));
                    // Two 502 answers match max-attempts=2: the first try plus one retry. After
                    // that, host b adds nothing and the result holds only host a's list.
                    other.enqueue(new MockResponse().setResponseCode(502));
                    other.enqueue(new MockResponse().setResponseCode(502));
                    assertThat(client.getAllConnections().getBody()).extracting(ConnectionDto::getId)
                            .containsExactly("a1");
                    assertThat(other.getRequestCount()).isEqualTo(2);

                    // a client error is not retried, and the host's failure shows in the joined answer
                    server.enqueue(json("closed 1"));
                    // The count goes from 2 to 3, so the 400 got a single try. The joined answer
                    // carries a failure text for host b in place of its answer.
                    other.enqueue(new MockResponse().setResponseCode(400));
                    assertThat(client.terminateAllConnections().getBody().split(", "))
                            .containsExactlyInAnyOrder("closed 1", "can not terminate connections on host: b");
                    assertThat(other.getRequestCount()).isEqualTo(3);

                    // setUserPool lets a host's failure through
                    server.enqueue(json("moved"));
                    other.enqueue(new MockResponse().setResponseCode(400));
                    assertThatThrownBy(() -> client.setUserPool(7L, new PoolDto().setId(2L)))
                            .isInstanceOf(FeignException.BadRequest.class);

                    // A disabled host and an unknown host name both give an empty map without any
                    // request. The zero count on disabled confirms that no earlier call reached
                    // host c or d either.
                    assertThat(client.getAllUserCache("c").getBody()).isEmpty();
                    assertThat(client.getDefaultPoolCache("unknown").getBody()).isEmpty();
                    assertThat(disabled.getRequestCount()).isZero();
                });
    }
}

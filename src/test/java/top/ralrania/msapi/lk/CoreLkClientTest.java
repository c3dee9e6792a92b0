/*
 * Drives the personal-account client against the test server. One test checks the path, query,
 * body and basic-auth header of each call and the decoded answers; one counts requests to check
 * the retry rule; one checks a 404 and the missing auth header.
 */
package top.ralrania.msapi.lk;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import feign.FeignException;
import feign.RetryableException;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import top.ralrania.msapi.ClientTestSupport;
import top.ralrania.msapi.lk.client.CoreLkClient;
import top.ralrania.msapi.lk.dto.MinerDto;
import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.lk.dto.RoleDto;
import top.ralrania.msapi.lk.dto.UserDto;

class CoreLkClientTest extends ClientTestSupport {

    private static final String MINER = "{\"id\":3,\"name\":\"rig\",\"userId\":1,\"inetAddress\":\"127.0.0.9\"}";

    @Test
    void callsUsersMinersAndPoolsWithBasicAuth() {
        // With both security properties set, every request is expected to carry a basic-auth
        // header built from them.
        runner("ms.api.lk.url=" + url(server), "ms.api.lk.security.username=ms", "ms.api.lk.security.password=pw")
                .run(context -> {
                    final CoreLkClient client = context.getBean(CoreLkClient.class);

                    // The role arrives as the string ADMIN and is decoded to the RoleDto constant;
                    // the nested miner array fills the miners list.
                    final UserDto user = call("{\"id\":1,\"login\":\"alice\",\"role\":\"ADMIN\",\"miners\":[" + MINER
                            + "]}", () -> client.getUserByLogin("alice", true));
                    sent("GET /user/by-login?login=alice&with-miners=true", null);
                    assertThat(request.getHeader("Authorization")).isEqualTo(basicAuth("ms", "pw"));
                    assertThat(user.getRole()).isEqualTo(RoleDto.ADMIN);
                    assertThat(user.getMiners()).extracting(MinerDto::getInetAddress).containsExactly("127.0.0.9");

                    assertThat(call(MINER, () -> client.getMinerByNameAndUserId("rig", 1L)).getId()).isEqualTo(3L);
                    sent("GET /miner/by-name-userid?name=rig&userId=1", null);

                    final List<MinerDto> miners = call("[" + MINER + "]",
                            () -> client.getMinersByInetAddress("127.0.0.9"));
                    sent("GET /miner/by-inetaddress?inetAddress=127.0.0.9", null);
                    assertThat(miners).extracting(MinerDto::getName).containsExactly("rig");

                    final MinerDto miner = new MinerDto().setName("rig").setUserId(1L).setInetAddress("127.0.0.9");
                    assertThat(call(MINER, () -> client.createMiner(miner)).getId()).isEqualTo(3L);
                    sent("POST /miner/create", "{\"name\":\"rig\",\"userId\":1,\"inetAddress\":\"127.0.0.9\"}");

                    // setId changes the shared miner and returns it; the lenient body check passes
                    // as long as id and name match, whatever other fields were sent.
                    call(MINER, () -> client.updateMiner(miner.setId(3L)));
                    sent("PUT /miner/update", "{\"id\":3,\"name\":\"rig\"}");

                    final String pool = "{\"id\":2,\"name\":\"main\",\"url\":\"stratum+tcp://pool:3333\"}";
                    assertThat(call(pool, client::getDefaultPool).getUrl()).isEqualTo("stratum+tcp://pool:3333");
                    sent("GET /pool/default", null);
                    // PoolDto equality comes from Lombok's generated equals, so all three fields
                    // are compared.
                    assertThat(call(pool, () -> client.getPoolById(2L))).isEqualTo(new PoolDto(2L, "main",
                            "stratum+tcp://pool:3333"));
                    sent("GET /pool/by-id?id=2", null);
                });
    }

    @Test
    void retriesServerErrorsUpToMaxAttemptsOnEveryCallAndThrowsOtherErrorsAtOnce() {
        runner("ms.api.lk.url=" + url(server), "ms.api.lk.retry.period=1", "ms.api.lk.retry.max-period=1",
                "ms.api.lk.retry.max-attempts=3").run(context -> {
                    final CoreLkClient client = context.getBean(CoreLkClient.class);

                    // Max attempts is 3: each 503 becomes a RetryableException under the shared
                    // error rule, and the third failure is thrown after three requests.
                    failTimes(3, 503);
                    assertThatThrownBy(client::getDefaultPool).isInstanceOf(RetryableException.class);
                    assertThat(server.getRequestCount()).isEqualTo(3);

                    // a second call gets all its attempts again
                    failTimes(2, 500);
                    // Two 500s then success: the retryer is cloned per call, so this call has
                    // three fresh attempts and the third succeeds, giving 3 + 3 = 6 requests.
                    server.enqueue(json("{\"id\":1}"));
                    assertThat(client.getDefaultPool().getBody().getId()).isEqualTo(1L);
                    assertThat(server.getRequestCount()).isEqualTo(6);

                    // A 400 is not retried, so exactly one more request is made, bringing the
                    // count to 7, and the FeignException subtype is thrown.
                    failTimes(1, 400);
                    assertThatThrownBy(client::getDefaultPool).isInstanceOf(FeignException.BadRequest.class);
                    assertThat(server.getRequestCount()).isEqualTo(7);
                });
    }

    @Test
    void notFoundGivesAnEmptyBodyAndNoAuthIsSentWithoutSecurity() {
        runner("ms.api.lk.url=" + url(server)).run(context -> {
            // A 404 is expected to come back as a response with status NOT_FOUND and a null body
            // rather than as an exception.
            failTimes(1, 404);
            final ResponseEntity<UserDto> response = context.getBean(CoreLkClient.class)
                    .getUserByLogin("nobody", false);
            assertThat(response.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
            assertThat(response.getBody()).isNull();
            // This takeRequest waits with no timeout; the request lacks Authorization because no
            // security is configured.
            assertThat(server.takeRequest().getHeader("Authorization")).isNull();
        });
    }

    /**
     * Queues responses with this status and no body; the server answers requests in the order they
     * were queued.
     */
    private void failTimes(int times, int status) {
        for (int i = 0; i < times; i++) {
            server.enqueue(new MockResponse().setResponseCode(status));
        }
    }
}

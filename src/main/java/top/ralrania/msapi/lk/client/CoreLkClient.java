/*
 * Declarative HTTP contract for a remote user, miner and pool service, written with Spring MVC
 * annotations and turned into a Feign client by CoreLkFeignAutoConfiguration. No base URL or
 * credentials appear here, because that configuration adds them to each request through
 * interceptors. Every method returns a ResponseEntity, so callers see the status as well as the
 * decoded JSON body.
 */
package top.ralrania.msapi.lk.client;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import top.ralrania.msapi.lk.dto.MinerDto;
import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.lk.dto.UserDto;

/**
 * Only silences an IDE inspection and has no effect at runtime.
 */
@SuppressWarnings(value = "SpringElInspection")
public interface CoreLkClient {

    /**
     * Both values travel as query parameters, and the boolean is sent under the hyphenated name
     * with-miners.
     */
    @GetMapping(value = "/user/by-login", produces = { "application/json" })
    ResponseEntity<UserDto> getUserByLogin(@RequestParam(name = "login") String login,
                                           @RequestParam(name = "with-miners") boolean withMiners);

    @GetMapping(value = "/miner/by-name-userid", produces = { "application/json" })
    ResponseEntity<MinerDto> getMinerByNameAndUserId(@RequestParam(name = "name") String name,
                                                     @RequestParam(name = "userId") Long userId);

    /**
     * Returns a list, so more than one miner can match one address.
     */
    @GetMapping(value = "/miner/by-inetaddress", produces = { "application/json" })
    ResponseEntity<List<MinerDto>> getMinersByInetAddress(@RequestParam(name = "inetAddress") String inetAddress);

    /**
     * Create and update both send the whole MinerDto as a JSON body and get the stored MinerDto
     * back.
     */
    @PostMapping(value = "/miner/create", produces = { "application/json" }, consumes = { "application/json" })
    ResponseEntity<MinerDto> createMiner(@RequestBody MinerDto miner);

    @PutMapping(value = "/miner/update", produces = { "application/json" }, consumes = { "application/json" })
    ResponseEntity<MinerDto> updateMiner(@RequestBody MinerDto miner);

    @GetMapping(value = "/pool/default", produces = { "application/json" })
    ResponseEntity<PoolDto> getDefaultPool();

    /**
     * The Java argument poolId goes out as the query parameter id.
     */
    @GetMapping(value = "/pool/by-id", produces = { "application/json" })
    ResponseEntity<PoolDto> getPoolById(@RequestParam(name = "id") Long poolId);
}

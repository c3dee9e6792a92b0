/*
 * Declarative HTTP contract, written with Spring MVC annotations, for a proxy service that holds
 * live miner connections and shares and caches users, miners and pools. Calls that terminate or
 * invalidate are PUTs that return a plain string body. Read calls return lists of connections or
 * shares, or untyped maps of cache contents. No base URL is declared here, so the code that builds
 * the client must supply one.
 */
package top.ralrania.msapi.proxy.client;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.proxy.dto.ConnectionDto;
import top.ralrania.msapi.proxy.dto.ShareDto;

@SuppressWarnings(value = "SpringElInspection")
public interface CoreProxyClient {

    @GetMapping(value = "/connections", produces = {"application/json"})
    ResponseEntity<List<ConnectionDto>> getAllConnections();

    /**
     * Same data as getAllConnections, limited to one user through the userId query parameter.
     */
    @GetMapping(path = "/connections/by-user", produces = {"application/json"})
    ResponseEntity<List<ConnectionDto>> getConnectionsByUser(@RequestParam(name = "userId") Long userId);

    @PutMapping(path = "/connection/terminate", produces = {"application/json"}, consumes = {"application/json"})
    ResponseEntity<String> terminateConnection(@RequestParam(name = "minerId") Long minerId);

    /**
     * Terminates several miners in one call, with the ids carried as the minerIds query parameter
     * instead of a body.
     */
    @PutMapping(path = "/connection/terminate/by-miners", produces = {"application/json"}, consumes = {"application/json"})
    ResponseEntity<String> terminateConnectionsByMinerIds(@RequestParam(name = "minerIds") List<Long> minerIds);

    @PutMapping(path = "/connection/terminate/all", produces = {"application/json"}, consumes = {"application/json"})
    ResponseEntity<String> terminateAllConnections();

    /**
     * userId travels in the query and the pool to assign travels as the JSON body.
     */
    @PutMapping(value = "/set-user-pool", produces = { "application/json" }, consumes = { "application/json" })
    ResponseEntity<String> setUserPool(@RequestParam(name = "userId") Long userId, @RequestBody PoolDto poolDto);

    @GetMapping(path = "/shares", produces = {"application/json"})
    ResponseEntity<List<ShareDto>> getShares();

    @GetMapping(path = "/shares/by-user", produces = {"application/json"})
    ResponseEntity<List<ShareDto>> getSharesByUser(@RequestParam(name = "userId") Long userId);

    /**
     * Drops the user cache entry for one login, and invalidateAllUserCache below clears the whole
     * user cache.
     */
    @PutMapping(value = "/cache/user/invalidate/by-login", produces = {"application/json"})
    ResponseEntity<String> invalidateUserCacheByLogin(@RequestParam(name = "login") String login);

    @PutMapping(value = "/cache/user/invalidate/all", produces = {"application/json"})
    ResponseEntity<String> invalidateAllUserCache();

    /**
     * The cache comes back as a raw key-value map, and the required host value is passed as a
     * query parameter.
     */
    @GetMapping(value = "/cache/user/all", produces = {"application/json"})
    ResponseEntity<Map<Object, Object>> getAllUserCache(@RequestParam(name = "host") String host);

    /**
     * Invalidates by the same name and userId pair that CoreLkClient.getMinerByNameAndUserId
     * takes.
     */
    @PutMapping(value = "/cache/miner/invalidate/by-name-userid", produces = {"application/json"})
    ResponseEntity<String> invalidateMinerCacheByNameAndUserId(@RequestParam(name = "name") String name,
                                                               @RequestParam(name = "userId") Long userId);

    @PutMapping(value = "/cache/miner/invalidate/all", produces = {"application/json"})
    ResponseEntity<String> invalidateAllMinerCache();

    @GetMapping(value = "/cache/miner/all", produces = {"application/json"})
    ResponseEntity<Map<Object, Object>> getAllMinerCache(@RequestParam(name = "host") String host);

    /**
     * Takes no arguments, since only the single default pool entry is invalidated.
     */
    @PutMapping(value = "/cache/pool/invalidate/default", produces = {"application/json"})
    ResponseEntity<String> invalidateDefaultPoolCache();

    @GetMapping(value = "/cache/pool/default", produces = {"application/json"})
    ResponseEntity<Map<Object, Object>> getDefaultPoolCache(@RequestParam(name = "host") String host);

}

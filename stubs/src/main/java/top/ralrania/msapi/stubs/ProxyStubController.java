package top.ralrania.msapi.stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.proxy.dto.ConnectionDto;
import top.ralrania.msapi.proxy.dto.ShareDto;

/**
 * Stand-in for one mining proxy: the seed's connections and shares, and its caches of users (by
 * login), miners (by name and userId) and the default pool, filled from the seed.
 */
@RestController
public class ProxyStubController {

    private final Seed seed;
    private final Map<Object, Object> userCache = new ConcurrentHashMap<>();
    private final Map<Object, Object> minerCache = new ConcurrentHashMap<>();
    private final Map<Object, Object> poolCache = new ConcurrentHashMap<>();

    public ProxyStubController(Seed seed) {
        this.seed = seed;
        seed.getUsers().forEach(user -> userCache.put(user.getLogin(), user));
        seed.getMiners().forEach(miner -> minerCache.put(minerKey(miner.getName(), miner.getUserId()), miner));
        seed.getPools().stream().filter(pool -> pool.getId().equals(seed.getDefaultPoolId()))
                .forEach(pool -> poolCache.put("default", pool));
    }

    @GetMapping("/connections")
    public List<ConnectionDto> getAllConnections() {
        return seed.getConnections();
    }

    @GetMapping("/connections/by-user")
    public List<ConnectionDto> getConnectionsByUser(@RequestParam("userId") Long userId) {
        return seed.getConnections().stream().filter(connection -> userId.equals(connection.getUserId())).toList();
    }

    @PutMapping("/connection/terminate")
    public String terminateConnection(@RequestParam("minerId") Long minerId) {
        return terminate(connection -> minerId.equals(connection.getMinerId()));
    }

    @PutMapping("/connection/terminate/by-miners")
    public String terminateConnectionsByMinerIds(@RequestParam("minerIds") List<Long> minerIds) {
        return terminate(connection -> minerIds.contains(connection.getMinerId()));
    }

    @PutMapping("/connection/terminate/all")
    public String terminateAllConnections() {
        return terminate(connection -> true);
    }

    @PutMapping("/set-user-pool")
    public synchronized String setUserPool(@RequestParam("userId") Long userId, @RequestBody PoolDto pool) {
        final List<ConnectionDto> moved = getConnectionsByUser(userId);
        moved.forEach(connection -> connection.setPoolId(pool.getId()));
        return "moved " + moved.size() + " connections of user " + userId + " to pool " + pool.getId();
    }

    @GetMapping("/shares")
    public List<ShareDto> getShares() {
        return seed.getShares();
    }

    @GetMapping("/shares/by-user")
    public List<ShareDto> getSharesByUser(@RequestParam("userId") Long userId) {
        return seed.getShares().stream().filter(share -> userId.equals(share.getUserId())).toList();
    }

    @PutMapping("/cache/user/invalidate/by-login")
    public String invalidateUserCacheByLogin(@RequestParam("login") String login) {
        return invalidated(userCache.remove(login) == null ? 0 : 1, "user");
    }

    @PutMapping("/cache/user/invalidate/all")
    public String invalidateAllUserCache() {
        return invalidateAll(userCache, "user");
    }

    @GetMapping("/cache/user/all")
    public Map<Object, Object> getAllUserCache(@RequestParam("host") String host) {
        return userCache;
    }

    @PutMapping("/cache/miner/invalidate/by-name-userid")
    public String invalidateMinerCacheByNameAndUserId(@RequestParam("name") String name,
                                                      @RequestParam("userId") Long userId) {
        return invalidated(minerCache.remove(minerKey(name, userId)) == null ? 0 : 1, "miner");
    }

    @PutMapping("/cache/miner/invalidate/all")
    public String invalidateAllMinerCache() {
        return invalidateAll(minerCache, "miner");
    }

    @GetMapping("/cache/miner/all")
    public Map<Object, Object> getAllMinerCache(@RequestParam("host") String host) {
        return minerCache;
    }

    @PutMapping("/cache/pool/invalidate/default")
    public String invalidateDefaultPoolCache() {
        return invalidateAll(poolCache, "pool");
    }

    @GetMapping("/cache/pool/default")
    public Map<Object, Object> getDefaultPoolCache(@RequestParam("host") String host) {
        return poolCache;
    }

    private synchronized String terminate(Predicate<ConnectionDto> which) {
        final int before = seed.getConnections().size();
        seed.getConnections().removeIf(which);
        return "closed " + (before - seed.getConnections().size()) + " connections";
    }

    private static String invalidateAll(Map<Object, Object> cache, String name) {
        final int size = cache.size();
        cache.clear();
        return invalidated(size, name);
    }

    private static String invalidated(int count, String name) {
        return "invalidated " + count + " " + name + " cache entries";
    }

    private static String minerKey(String name, Long userId) {
        return name + ":" + userId;
    }
}

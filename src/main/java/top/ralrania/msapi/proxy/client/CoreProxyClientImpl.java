/*
 * Fans each proxy operation out to several remote core proxy hosts and merges their answers into
 * one response. At startup, init builds one Feign HTTP client per enabled host from
 * CoreProxyProperties and stores it by host name in a concurrent map. Bulk operations call every
 * stored client in a parallel stream, turn a failing host into an empty list or an error string,
 * and then concatenate the lists or join the strings with ", ". Lookup operations that take a host
 * name go only to the client stored under that name. Each Feign client is built with the Spring
 * encoder and decoders, Basic auth when configured, per-host timeouts, and a retryer that an error
 * decoder feeds for 5xx responses.
 */
package top.ralrania.msapi.proxy.client;

import feign.Feign;
import feign.FeignException;
import feign.Request;
import feign.RequestInterceptor;
import feign.RetryableException;
import feign.Retryer;
import feign.auth.BasicAuthRequestInterceptor;
import feign.codec.ErrorDecoder;
import feign.optionals.OptionalDecoder;
import feign.slf4j.Slf4jLogger;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.cloud.openfeign.support.ResponseEntityDecoder;
import org.springframework.cloud.openfeign.support.SpringDecoder;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.proxy.dto.ConnectionDto;
import top.ralrania.msapi.proxy.dto.ShareDto;
import top.ralrania.msapi.proxy.properties.CoreProxyProperties;

/**
 * Implements the same interface as the per-host Feign clients it holds, so callers use it like a
 * single client while it delegates to every host.
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class CoreProxyClientImpl implements CoreProxyClient {

    /**
     * Supplies the host list read once in init; later changes to it do not add or remove clients.
     */
    private final CoreProxyProperties coreProxyProperties;
    /**
     * Passed lazily to SpringEncoder and SpringDecoder so each Feign client uses the same message
     * converters as Spring MVC.
     */
    private final ObjectFactory<HttpMessageConverters> messageConverters;

    /**
     * Keyed by host name and filled only in init; a host with a duplicate name replaces the
     * earlier client under that name.
     */
    private final Map<String, CoreProxyClient> proxyClientMap = new ConcurrentHashMap<>();

    /**
     * Runs after injection, so the map is filled before any other method is called; with no hosts,
     * every bulk call returns an empty list or an empty string.
     */
    @PostConstruct
    public void init() {
        final List<CoreProxyProperties.Host> hosts = coreProxyProperties.getHosts();
        if (hosts == null || hosts.isEmpty()) {
            log.info("core proxy clients are empty. Skip creating feign clients");
            return;
        }

        hosts.forEach(host -> {
           // Boolean.TRUE.equals treats a null enabled flag as disabled, so only hosts explicitly
           // set to true get a client.
           if (Boolean.TRUE.equals(host.getEnabled())) {
               proxyClientMap.put(host.getName(), newCoreProxyClient(host));
               log.info("core proxy client with name {} has added", host.getName());
           }
        });
    }

    @Override
    public ResponseEntity<List<ConnectionDto>> getAllConnections() {
        // A parallel stream queries the hosts concurrently, and toList keeps the map's iteration
        // order, which need not match the configured host order.
        final List<ConnectionDto> connections = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.getAllConnections();
                    } catch (Exception ex) {
                        log.error("can not get all connections from host: {}", entry.getKey(), ex);
                        // Replacing a failed call with an empty OK response means one unreachable
                        // host only drops its own connections, and the other hosts' results are
                        // still returned.
                        return ResponseEntity.ok(Collections.<ConnectionDto>emptyList());
                    }
                })
                .map(HttpEntity::getBody)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .toList();

        // Always answers 200 with whatever the reachable hosts returned; for example, if three
        // hosts answer 2, 0 and 5 connections and a fourth throws, the list holds 7 entries.
        return ResponseEntity.ok(connections);
    }

    @Override
    public ResponseEntity<List<ConnectionDto>> getConnectionsByUser(Long userId) {
        // Same merge as getAllConnections, but each host is asked only for the given user's
        // connections.
        final List<ConnectionDto> connections = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.getConnectionsByUser(userId);
                    } catch (Exception ex) {
                        log.error("can not get connections by user from host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok(Collections.<ConnectionDto>emptyList());
                    }
                })
                .map(HttpEntity::getBody)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .toList();

        return ResponseEntity.ok(connections);
    }

    @Override
    public ResponseEntity<String> terminateConnection(Long minerId) {
        // Each host contributes one string, either its response body or a failure message, and
        // these are joined with ", ", so two hosts give "bodyA, can not terminate connections by
        // miner on host: b".
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.terminateConnection(minerId);
                    } catch (Exception ex) {
                        log.error("can not terminate connections by miner on host: {}", entry.getKey(), ex);
                        // The failure text names the host so that the combined string shows which
                        // host was not reached.
                        return ResponseEntity.ok("can not terminate connections by miner on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<String> terminateConnectionsByMinerIds(List<Long> minerIds) {
        // Sends the whole id list to every host, because this class does not track which host
        // holds a given miner.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.terminateConnectionsByMinerIds(minerIds);
                    } catch (Exception ex) {
                        log.error("can not terminate connections by miner ids on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not terminate connections by miner ids on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<String> terminateAllConnections() {
        // Asks every host to close all of its connections; the result is the joined per-host
        // bodies or failure messages.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.terminateAllConnections();
                    } catch (Exception ex) {
                        log.error("can not terminate connections on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not terminate connections on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<String> setUserPool(Long userId, PoolDto poolDto) {
        // Unlike the other bulk calls, this stream has no per-host catch, so an exception from any
        // host's call reaches the caller and no joined result is returned.
        final String result = proxyClientMap.values().parallelStream()
                .map(client -> client.setUserPool(userId, poolDto))
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<List<ShareDto>> getShares() {
        // Concatenates the share lists of all hosts; hosts that fail or return no body add
        // nothing.
        final List<ShareDto> shares = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.getShares();
                    } catch (Exception ex) {
                        log.error("can not get shares from host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok(Collections.<ShareDto>emptyList());
                    }
                })
                .map(HttpEntity::getBody)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .toList();

        return ResponseEntity.ok(shares);
    }

    @Override
    public ResponseEntity<List<ShareDto>> getSharesByUser(Long userId) {
        // Same per-host fallback as getShares, filtered on the remote side by user id.
        final List<ShareDto> shares = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.getSharesByUser(userId);
                    } catch (Exception ex) {
                        log.error("can not get shares from host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok(Collections.<ShareDto>emptyList());
                    }
                })
                .map(HttpEntity::getBody)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .toList();

        return ResponseEntity.ok(shares);
    }

    @Override
    public ResponseEntity<String> invalidateUserCacheByLogin(String login) {
        // Cache invalidations go to every host, because each host keeps its own user cache.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.invalidateUserCacheByLogin(login);
                    } catch (Exception ex) {
                        log.error("can not invalidate user cache by login on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not invalidate user cache by login on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<String> invalidateAllUserCache() {
        // Joins one entry per host, so the number of comma-separated parts equals the number of
        // clients in the map.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.invalidateAllUserCache();
                    } catch (Exception ex) {
                        log.error("can not invalidate all user cache on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not invalidate all user cache on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<Map<Object, Object>> getAllUserCache(String hostName) {
        // Only the named host is queried, and the same name is passed on to the remote call.
        final CoreProxyClient proxyClient = proxyClientMap.get(hostName);
        if (proxyClient != null) {
            return proxyClient.getAllUserCache(hostName);
        } else {
            // An unknown or disabled host name gives an empty map with status 200, not an error.
            return ResponseEntity.ok(Collections.emptyMap());
        }
    }

    @Override
    public ResponseEntity<String> invalidateMinerCacheByNameAndUserId(String name, Long userId) {
        // Miner cache entries are keyed remotely by miner name and user id, and both values are
        // sent unchanged to every host.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.invalidateMinerCacheByNameAndUserId(name, userId);
                    } catch (Exception ex) {
                        log.error("can not invalidate miner cache by name and userId on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not invalidate miner cache by name and userId on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<String> invalidateAllMinerCache() {
        // Each host's answer or failure message appears in the joined result, in the map's
        // iteration order.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.invalidateAllMinerCache();
                    } catch (Exception ex) {
                        log.error("can not invalidate all miner cache on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not invalidate all miner cache on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<Map<Object, Object>> getAllMinerCache(String hostName) {
        // Like getAllUserCache, this lookup uses only the named host's client; any exception from
        // that client is not caught here.
        final CoreProxyClient proxyClient = proxyClientMap.get(hostName);
        if (proxyClient != null) {
            return proxyClient.getAllMinerCache(hostName);
        } else {
            return ResponseEntity.ok(Collections.emptyMap());
        }
    }

    @Override
    public ResponseEntity<String> invalidateDefaultPoolCache() {
        // Clears the default pool cache on every host, using the same per-host failure text as the
        // other invalidations.
        final String result = proxyClientMap.entrySet().parallelStream()
                .map(entry -> {
                    final CoreProxyClient client = entry.getValue();
                    try {
                        return client.invalidateDefaultPoolCache();
                    } catch (Exception ex) {
                        log.error("can not invalidate default pool cache on host: {}", entry.getKey(), ex);
                        return ResponseEntity.ok("can not invalidate default pool cache on host: " + entry.getKey());
                    }
                })
                .map(HttpEntity::getBody)
                .collect(Collectors.joining(", "));

        return ResponseEntity.ok(result);
    }

    @Override
    public ResponseEntity<Map<Object, Object>> getDefaultPoolCache(String hostName) {
        // Returns an empty map when no client exists under the given name.
        final CoreProxyClient proxyClient = proxyClientMap.get(hostName);
        if (proxyClient != null) {
            return proxyClient.getDefaultPoolCache(hostName);
        } else {
            return ResponseEntity.ok(Collections.emptyMap());
        }
    }

    /**
     * OptionalDecoder wraps ResponseEntityDecoder so that methods returning ResponseEntity or
     * Optional are decoded. Because dismiss404 sends 404 responses to the decoder instead of the
     * error decoder, they can yield an empty body, which the nonNull filters in the list methods
     * drop. Timeouts are in milliseconds, and redirects are followed. Retryer.Default waits a
     * growing interval that starts from period and is capped at maxPeriod, and gives up after
     * maxAttempts. SpringMvcContract reads the interface's Spring MVC mapping annotations, and the
     * client targets the host's base URL.
     */
    private CoreProxyClient newCoreProxyClient(CoreProxyProperties.Host hostProperties) {
        return Feign.builder()
                .encoder(new SpringEncoder(messageConverters))
                .decoder(new OptionalDecoder(new ResponseEntityDecoder(new SpringDecoder(messageConverters))))
                .errorDecoder(errorDecoder())
                .dismiss404()
                .options(new Request.Options(hostProperties.getConnectTimeout(), TimeUnit.MILLISECONDS,
                        hostProperties.getReadTimeout(), TimeUnit.MILLISECONDS, true))
                .logger(new Slf4jLogger(CoreProxyClient.class))
                .logLevel(feign.Logger.Level.BASIC)
                .retryer(new Retryer.Default(hostProperties.getRetry().getPeriod(),
                        hostProperties.getRetry().getMaxPeriod(),
                        hostProperties.getRetry().getMaxAttempts()))
                .requestInterceptors(getRequestInterceptors(hostProperties))
                .contract(new SpringMvcContract())
                .target(CoreProxyClient.class, hostProperties.getUrl());
    }

    /**
     * Returns an empty list when no security block is configured, so requests to that host carry
     * no Authorization header.
     */
    private Iterable<RequestInterceptor> getRequestInterceptors(CoreProxyProperties.Host hostProperties) {
        final List<RequestInterceptor> interceptors = new ArrayList<>();

        // A present security block adds a Basic auth header to every request made by that host's
        // client.
        if (hostProperties.getSecurity() != null) {
            interceptors.add(new BasicAuthRequestInterceptor(hostProperties.getSecurity().getUsername(),
                    hostProperties.getSecurity().getPassword()));
        }

        return interceptors;
    }

    /**
     * Decides per non-2xx response whether Feign's retryer should try again or the error should
     * propagate at once.
     */
    private ErrorDecoder errorDecoder() {
        return (methodKey, response) -> {
            // errorStatus builds the status-specific FeignException, which carries the status and
            // message reused below.
            final FeignException exception = FeignException.errorStatus(methodKey, response);
            // server errors are retried by the configured retryer
            if (exception.status() >= 500) {
                return new RetryableException(response.status(),
                        exception.getMessage(), response.request().httpMethod(),
                        exception, (Long) null, response.request());
            }
            // Statuses below 500, such as 400 or 401, are thrown without retry; in the bulk
            // methods they are caught and become the per-host fallback.
            return exception;
        };
    }

}

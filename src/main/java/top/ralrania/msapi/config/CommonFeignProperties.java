package top.ralrania.msapi.config;

import lombok.Data;

/**
 * Settings of one Feign client. Only the url is needed: timeouts and retry default to Feign's
 * own, and basic auth is sent only when security is configured.
 */
@Data
public class CommonFeignProperties {

    private String url;

    /**
     * Milliseconds.
     */
    private Long connectTimeout = 10_000L;

    /**
     * Milliseconds.
     */
    private Long readTimeout = 60_000L;

    /**
     * An unset retry block keeps these defaults: period 100 ms, max period 1 s, 5 attempts.
     */
    private Retry retry = new Retry();

    /**
     * Null unless configured.
     */
    private Security security;

    /**
     * The arguments of feign.Retryer.Default: periods in milliseconds, attempts including the
     * first call.
     */
    @Data
    public static class Retry {
        /**
         * With the defaults, the waits between attempts grow by a factor of 1.5 up to maxPeriod:
         * about 150, 225, 337 and 506 ms across five attempts.
         */
        private Long period = 100L;
        private Long maxPeriod = 1_000L;
        private Integer maxAttempts = 5;
    }

    @Data
    public static class Security {
        /**
         * When set, these two go out as a Basic Authorization header on every request, as the
         * tests check.
         */
        private String username;
        private String password;
    }
}

package top.ralrania.msapi.proxy.properties;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.boot.context.properties.ConfigurationProperties;

import top.ralrania.msapi.config.CommonFeignProperties;

/**
 * The mining proxies: one client per enabled host, each with its own settings.
 */
@Data
@ConfigurationProperties(prefix = "ms.api.proxy")
public class CoreProxyProperties {

    /**
     * This is null when no hosts are configured; each entry binds from ms.api.proxy.hosts[n].
     */
    private List<Host> hosts;

    /**
     * Only a host whose enabled flag is true gets a client; the name keys it in the facade.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Host extends CommonFeignProperties {
        private String name;
        /**
         * This is boxed, so an unset flag is null; null is not true, so that host gets no client.
         */
        private Boolean enabled;
    }
}

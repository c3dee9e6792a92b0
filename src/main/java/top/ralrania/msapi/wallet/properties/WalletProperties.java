package top.ralrania.msapi.wallet.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

import top.ralrania.msapi.config.CommonFeignProperties;

/**
 * Settings of the wallet service's clients; both share the url, which each extends with its own
 * path.
 */
@ConfigurationProperties(prefix = "ms.api.wallet")
public class WalletProperties extends CommonFeignProperties {
}

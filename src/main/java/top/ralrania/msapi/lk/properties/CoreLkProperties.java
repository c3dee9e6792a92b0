package top.ralrania.msapi.lk.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

import top.ralrania.msapi.config.CommonFeignProperties;

/**
 * Settings of the personal-account service's client.
 */
@ConfigurationProperties(prefix = "ms.api.lk")
public class CoreLkProperties extends CommonFeignProperties {
}

/*
 * Registers the proxy module with Spring Boot auto-configuration: scans top.ralrania.msapi.proxy
 * for components and binds CoreProxyProperties from external settings, while inheriting any beans
 * CommonFeignConfiguration declares.
 */
package top.ralrania.msapi.proxy.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

import top.ralrania.msapi.config.CommonFeignConfiguration;
import top.ralrania.msapi.proxy.properties.CoreProxyProperties;

@AutoConfiguration
@ComponentScan(basePackages = {"top.ralrania.msapi.proxy"})
@EnableConfigurationProperties({CoreProxyProperties.class})
public class CoreProxyFeignAutoConfiguration extends CommonFeignConfiguration {
}

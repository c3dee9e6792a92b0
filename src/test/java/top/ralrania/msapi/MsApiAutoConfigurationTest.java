/*
 * Checks which clients the auto-configurations build when only the Telegram url is set.
 */
package top.ralrania.msapi;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import top.ralrania.msapi.lk.client.CoreLkClient;
import top.ralrania.msapi.proxy.client.CoreProxyClient;
import top.ralrania.msapi.telegram.client.TelegramBotClient;
import top.ralrania.msapi.wallet.client.BinanceClient;
import top.ralrania.msapi.wallet.client.BybitClient;

class MsApiAutoConfigurationTest extends ClientTestSupport {

    @Test
    void createsOnlyTheClientsWhoseUrlIsSet() {
        // The proxy client is expected even though no proxy host is configured, while the
        // personal-account client and both wallet clients are absent without their urls.
        runner("ms.api.telegram.url=http://localhost:1").run(context -> assertThat(context).hasNotFailed()
                .hasSingleBean(TelegramBotClient.class)
                .hasSingleBean(CoreProxyClient.class)
                .doesNotHaveBean(CoreLkClient.class)
                .doesNotHaveBean(BinanceClient.class)
                .doesNotHaveBean(BybitClient.class));
    }
}

/*
 * Tests the binance part of the wallet client against one MockWebServer. register and login run
 * with the service's basic auth from ms.api.wallet.security. Every other call passes the user
 * token t1, and withToken checks that the BinanceClient.USER_TOKEN_HEADER header carries it, along
 * with the method, path, query and snake_case body.
 */
package top.ralrania.msapi.wallet;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import top.ralrania.msapi.ClientTestSupport;
import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.wallet.client.BinanceClient;
import top.ralrania.msapi.wallet.dto.binance.BindAccountRequestDto;
import top.ralrania.msapi.wallet.dto.binance.CreateBrokerAccountRequestDto;
import top.ralrania.msapi.wallet.dto.binance.ExchangeCurrencyRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferEmailRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawRequestDto;

class BinanceClientTest extends ClientTestSupport {

    /**
     * Expected query of the three history calls, with the parameters in the order number=10,
     * page=1, userExchangeId=ue1, accountId=acc1.
     */
    private static final String PAGE = "?number=10&page=1&userExchangeId=ue1&accountId=acc1";

    @Test
    void registersLogsInAndCallsTheWalletWithTheUserToken() {
        runner("ms.api.wallet.url=" + url(server), "ms.api.wallet.security.username=ms",
                "ms.api.wallet.security.password=pw").run(context -> {
                    final BinanceClient client = context.getBean(BinanceClient.class);
                    final UserDto user = new UserDto().setLogin("carol").setPassword("secret");

                    assertThat(call("{\"success\":true,\"id\":\"9\"}", () -> client.register(user)).id).isEqualTo("9");
                    sent("POST /binance/register", "{\"login\":\"carol\",\"password\":\"secret\"}");
                    // Reads the same recorded request to check that the service credentials ms/pw
                    // went along as basic auth.
                    assertThat(request.getHeader("Authorization")).isEqualTo(basicAuth("ms", "pw"));
                    // login returns the reply body as raw text, so the whole JSON string is
                    // compared unparsed. Its expected body holds only the login, while register
                    // above also sent the password.
                    assertThat(call("{\"token\":\"t1\"}", () -> client.login(user))).isEqualTo("{\"token\":\"t1\"}");
                    sent("POST /binance/login", "{\"login\":\"carol\"}");

                    // The nested reply is read through user_exchanges, then balances.BTC (mapped
                    // to the btc field), then available. The created date-time string has to parse
                    // as well.
                    assertThat(call("{\"success\":true,\"user_exchanges\":[{\"account_id\":\"acc1\","
                            + "\"created\":\"2026-12-01T10:00:00\",\"balances\":{\"BTC\":{\"available\":0.5}}}]}",
                            () -> client.getUserExchanges("t1")).userExchanges.get(0).balances.btc.available)
                            .isEqualTo(0.5);
                    withToken("GET /binance/user-exchanges", null);
                    assertThat(call("{\"success\":true,\"data\":[{\"coin\":\"USDT\",\"withdraw_enable\":true}]}",
                            () -> client.getNetworks("t1")).data.get(0).withdrawEnable).isTrue();
                    withToken("GET /binance/networks", null);
                    assertThat(call("{\"success\":true,\"address\":\"addr\"}",
                            () -> client.getDeposit("t1", "USDT", "TRX", "ue1")).address).isEqualTo("addr");
                    withToken("GET /binance/deposit?asset=USDT&network=TRX&userExchangeId=ue1", null);
                    assertThat(call("{\"id\":\"binance\",\"currency_pairs\":[{\"id\":\"btc-usdt\"}]}",
                            () -> client.getExchange("t1")).currencyPairs.get(0).id).isEqualTo("btc-usdt");
                    withToken("GET /binance/exchange", null);

                    assertThat(call("{\"success\":true,\"id\":\"w1\"}", () -> client.withdraw("t1",
                            new WithdrawRequestDto().setUserExchangeId("ue1").setAsset("USDT").setNetwork("TRX")
                                    .setAddress("T1").setAmount(12.5))).id).isEqualTo("w1");
                    // Request fields go out in snake_case, and the Double amount 12.5 keeps its
                    // decimal form.
                    withToken("POST /binance/withdraw", "{\"user_exchange_id\":\"ue1\",\"asset\":\"USDT\","
                            + "\"network\":\"TRX\",\"address\":\"T1\",\"amount\":12.5}");
                    assertThat(call("{\"success\":true}", () -> client.withdrawConfirm("t1",
                            new WithdrawConfirmRequestDto().setId("w1").setCode("123"))).success).isTrue();
                    withToken("POST /binance/withdraw/confirm", "{\"id\":\"w1\",\"code\":\"123\"}");
                    assertThat(call("{\"success\":true,\"id\":\"t9\"}", () -> client.transferEmail("t1",
                            new TransferEmailRequestDto().setFromAccountId("acc1").setToEmail("a@b.c")
                                    .setAsset("BTC").setAmount(0.1))).id).isEqualTo("t9");
                    withToken("POST /binance/transfer/email",
                            "{\"from_account_id\":\"acc1\",\"to_email\":\"a@b.c\",\"asset\":\"BTC\",\"amount\":0.1}");
                    assertThat(call("{\"success\":true}", () -> client.transferConfirm("t1",
                            new TransferConfirmRequestDto().setId("t9").setCode("123"))).success).isTrue();
                    withToken("POST /binance/transfer/confirm", "{\"id\":\"t9\",\"code\":\"123\"}");

                    // One JSON reply is reused for all three history calls, each reading it into
                    // its own response type.
                    final String rows = "{\"success\":true,\"data\":[{\"id\":\"r1\",\"asset\":\"BTC\",\"amount\":0.5,"
                            + "\"status\":\"pending\"}]}";
                    assertThat(call(rows, () -> client.getDepositHistory("t1", 10, 1, "ue1", "acc1")).data.get(0).amount)
                            .isEqualTo(0.5);
                    withToken("GET /binance/deposit/history" + PAGE, null);
                    assertThat(call(rows, () -> client.getTransferHistory("t1", 10, 1, "ue1", "acc1")).data).hasSize(1);
                    withToken("GET /binance/transfer/history" + PAGE, null);
                    assertThat(call(rows, () -> client.getWithdrawHistory("t1", 10, 1, "ue1", "acc1")).data.get(0).status)
                            .isEqualTo("pending");
                    withToken("GET /binance/withdraw/history" + PAGE, null);

                    assertThat(call("{\"success\":true,\"id\":\"o1\"}", () -> client.exchangeCurrency("t1",
                            new ExchangeCurrencyRequestDto().setExchangeCurrencyPairId("btc-usdt").setType("buy")
                                    .setAmount(20.0).setUserExchangeId("ue1"))).id).isEqualTo("o1");
                    // The Double 20.0 is written as 20.0, not 20, and the pair id goes out as
                    // exchange_currency_pair_id.
                    withToken("POST /binance/exchange-currency", "{\"exchange_currency_pair_id\":\"btc-usdt\","
                            + "\"type\":\"buy\",\"amount\":20.0,\"user_exchange_id\":\"ue1\"}");
                    assertThat(call("{\"success\":true,\"account_id\":\"acc2\"}", () -> client.createBrokerAccount("t1",
                            new CreateBrokerAccountRequestDto().setName("main").setBindEmail(true))).accountId)
                            .isEqualTo("acc2");
                    // Boolean request fields keep snake_case names, as bind_email here and
                    // bind_phone below.
                    withToken("POST /binance/broker/account/create", "{\"name\":\"main\",\"bind_email\":true}");
                    assertThat(call("{\"success\":true}", () -> client.bindAccount("t1",
                            new BindAccountRequestDto().setAccountId("acc2").setBindPhone(false))).success).isTrue();
                    withToken("POST /binance/account/bind", "{\"account_id\":\"acc2\",\"bind_phone\":false}");
                });
    }

    /**
     * Runs sent's check of the request line and body, then expects the user token header on the
     * same request to hold t1, the token every call in the test passes.
     */
    private void withToken(String requestLine, String body) throws Exception {
        sent(requestLine, body);
        assertThat(request.getHeader(BinanceClient.USER_TOKEN_HEADER)).isEqualTo("t1");
    }
}

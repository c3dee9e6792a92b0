/*
 * Tests the bybit part of the wallet client against one MockWebServer, with no security properties
 * set. Each reply comes in a success/data envelope (or success false with a message). Each request
 * is checked for its method, path, query and camelCase body. Decimal fields have to read into
 * BigDecimal whether the reply gives them as JSON strings or as numbers.
 */
package top.ralrania.msapi.wallet;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import top.ralrania.msapi.ClientTestSupport;
import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.wallet.client.BybitClient;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeType;
import top.ralrania.msapi.wallet.dto.bybit.SubTransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.TransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.WithdrawRequestDto;

class BybitClientTest extends ClientTestSupport {

    @Test
    void createsAccountsAndMovesAndExchangesCoins() {
        runner("ms.api.wallet.url=" + url(server)).run(context -> {
            final BybitClient client = context.getBean(BybitClient.class);

            assertThat(call("{\"success\":true,\"data\":{\"userId\":\"u1\"}}",
                    () -> client.createUser(new UserDto().setLogin("carol"))).getData().getUserId()).isEqualTo("u1");
            sent("POST /bybit/user/create", "{\"login\":\"carol\"}");
            assertThat(call("{\"success\":true,\"data\":{\"accountId\":\"a1\"}}", () -> client.createAccount("u1"))
                    .getData().getAccountId()).isEqualTo("a1");
            // The user id goes into the query, and the request carries no JSON body.
            sent("POST /bybit/account/create?userId=u1", null);
            assertThat(call("{\"success\":true,\"data\":{\"accountId\":\"a1\",\"userId\":\"u1\"}}",
                    () -> client.getAccount("a1")).getData().getUserId()).isEqualTo("u1");
            sent("GET /bybit/account?accountId=a1", null);

            // remainAmount comes as the string "0.1" yet is compared as the BigDecimal 0.1.
            assertThat(call("{\"success\":true,\"data\":{\"rows\":[{\"coin\":\"BTC\",\"remainAmount\":\"0.1\"}]}}",
                    () -> client.getAssetList("BTC")).getData().getRows().get(0).getRemainAmount())
                    .isEqualTo(new BigDecimal("0.1"));
            sent("GET /bybit/assets?coin=BTC", null);
            // A null symbol adds no parameter, so the path has no query at all.
            assertThat(call("{\"success\":true,\"data\":{\"list\":[{\"symbol\":\"BTCUSDT\",\"baseCoin\":\"BTC\"}]}}",
                    () -> client.getTradingPairs(null)).getData().getList().get(0).getBaseCoin()).isEqualTo("BTC");
            sent("GET /bybit/trading-pairs", null);
            // The price comes as a JSON number, and the long start and end bounds go into the
            // query as 100 and 200.
            assertThat(call("{\"success\":true,\"data\":{\"list\":[{\"time\":100,\"price\":91250.5}]}}",
                    () -> client.getTradingPairsHistory("BTCUSDT", "1h", 100L, 200L)).getData().getList().get(0)
                    .getPrice()).isEqualTo(new BigDecimal("91250.5"));
            sent("GET /bybit/trading-pairs/history?symbol=BTCUSDT&interval=1h&start=100&end=200", null);

            assertThat(call("{\"success\":true,\"data\":{\"coin\":\"USDT\",\"chains\":{\"addressDeposit\":\"x1\"}}}",
                    () -> client.getDeposit("USDT", "TRX", "a1")).getData().getChains().getAddressDeposit())
                    .isEqualTo("x1");
            sent("GET /bybit/deposit?symbol=USDT&chain=TRX&account=a1", null);
            // Only the non-null account argument shows up in the query.
            assertThat(call("{\"success\":true,\"data\":{\"rows\":[{\"coin\":\"USDT\",\"amount\":25.5}]}}",
                    () -> client.getDepositHistory(null, "a1")).getData().getRows().get(0).getAmount())
                    .isEqualTo(new BigDecimal("25.5"));
            sent("GET /bybit/deposit/history?account=a1", null);

            assertThat(call("{\"success\":true,\"data\":{\"transferId\":\"t1\"}}", () -> client.transfer(
                    new TransferRequestDto().setAccount("a1").setCoin("USDT").setAmount(BigDecimal.TEN)))
                    .getData().getTransferId()).isEqualTo("t1");
            // BigDecimal.TEN is written as the plain number 10.
            sent("POST /bybit/transfer", "{\"account\":\"a1\",\"coin\":\"USDT\",\"amount\":10}");
            // A failed transfer comes back with success false and its message; the client reads it
            // as a normal body.
            assertThat(call("{\"success\":false,\"message\":\"unknown account a9\"}", () -> client.subTransfer(
                    new SubTransferRequestDto().setFromAccount("a1").setToAccount("a9").setCoin("USDT")
                            .setAmount(BigDecimal.ONE))).getMessage()).isEqualTo("unknown account a9");
            sent("POST /bybit/subTransfer", "{\"fromAccount\":\"a1\",\"toAccount\":\"a9\",\"amount\":1}");

            assertThat(call("{\"success\":true,\"data\":{\"orderId\":\"o1\"}}", () -> client.exchange(
                    new ExchangeRequestDto().setAccount("a1").setSymbol("BTCUSDT").setType(ExchangeType.BUY)
                            .setAmount(new BigDecimal("0.01")))).getData().getOrderId()).isEqualTo("o1");
            // ExchangeType.BUY is written in lower case as "buy", and 0.01 keeps its scale.
            sent("POST /bybit/exchange", "{\"account\":\"a1\",\"symbol\":\"BTCUSDT\",\"type\":\"buy\",\"amount\":0.01}");
            // qty arrives as the string "0.01" and reads into a BigDecimal equal to 0.01.
            assertThat(call("{\"success\":true,\"data\":{\"list\":[{\"orderId\":\"o1\",\"qty\":\"0.01\"}]}}",
                    () -> client.getExchangeHistory("a1", "o1")).getData().getList().get(0).getQty())
                    .isEqualTo(new BigDecimal("0.01"));
            sent("GET /bybit/exchange/history?account=a1&orderId=o1", null);

            assertThat(call("{\"success\":true,\"data\":{\"id\":\"w1\"}}", () -> client.withdraw(
                    new WithdrawRequestDto().setAccount("a1").setCoin("BTC").setChain("BTC").setAddress("bc1")
                            .setAmount(BigDecimal.ONE))).getData().getId()).isEqualTo("w1");
            sent("POST /bybit/withdraw", "{\"account\":\"a1\",\"coin\":\"BTC\",\"chain\":\"BTC\",\"address\":\"bc1\"}");
        });
    }
}

package top.ralrania.msapi.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.wallet.dto.bybit.AccountDto;
import top.ralrania.msapi.wallet.dto.bybit.AssetListDto;
import top.ralrania.msapi.wallet.dto.bybit.CreateAccountResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.CreateUserResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.DepositDto;
import top.ralrania.msapi.wallet.dto.bybit.DepositHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeHistoryDto.ExchangeHistoryRow;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.SubTransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.SubTransferResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsHistoryDto.PricePoint;
import top.ralrania.msapi.wallet.dto.bybit.TransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.TransferResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.WithdrawRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.WithdrawResponseDto;

/**
 * Stand-in for the wallet service's bybit part: users and their accounts, made by the calls; assets,
 * trading pairs, prices and deposits from the seed. A call on an unknown account answers success
 * false with a message.
 */
@RestController
@RequestMapping("/bybit")
@RequiredArgsConstructor
public class BybitStubController {

    private final Seed seed;
    private final ObjectMapper objectMapper;
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, UserDto> users = new ConcurrentHashMap<>();
    private final Map<String, String> userIdsByAccount = new ConcurrentHashMap<>();
    private final Map<String, Object> transfersAndWithdrawals = new ConcurrentHashMap<>();
    private final Map<String, List<ExchangeHistoryRow>> orders = new ConcurrentHashMap<>();

    @PostMapping("/user/create")
    public CreateUserResponseDto createUser(@RequestBody UserDto request) {
        final String userId = String.valueOf(ids.incrementAndGet());
        users.put(userId, request);
        return answer(CreateUserResponseDto.class, Map.of("userId", userId));
    }

    @PostMapping("/account/create")
    public CreateAccountResponseDto createAccount(@RequestParam("userId") String userId) {
        if (!users.containsKey(userId)) {
            return failure(CreateAccountResponseDto.class, "unknown user " + userId);
        }
        final String accountId = String.valueOf(ids.incrementAndGet());
        userIdsByAccount.put(accountId, userId);
        return answer(CreateAccountResponseDto.class, Map.of("accountId", accountId));
    }

    @GetMapping("/account")
    public AccountDto getAccount(@RequestParam("accountId") String accountId) {
        return forAccount(AccountDto.class, accountId,
                () -> Map.of("accountId", accountId, "userId", userIdsByAccount.get(accountId)));
    }

    @GetMapping("/assets")
    public AssetListDto getAssetList(@RequestParam("coin") String coin) {
        return answer(AssetListDto.class, Map.of("rows",
                seed.getAssets().stream().filter(asset -> coin.equals(asset.getCoin())).toList()));
    }

    @GetMapping("/trading-pairs")
    public TradingPairsDto getTradingPairs(@RequestParam(value = "symbol", required = false) String symbol) {
        return answer(TradingPairsDto.class, Map.of("list", seed.getTradingPairs().stream()
                .filter(pair -> symbol == null || symbol.equals(pair.getSymbol())).toList()));
    }

    @GetMapping("/trading-pairs/history")
    public TradingPairsHistoryDto getTradingPairsHistory(@RequestParam("symbol") String symbol,
                                                         @RequestParam("interval") String interval,
                                                         @RequestParam("start") Long start,
                                                         @RequestParam("end") Long end) {
        return answer(TradingPairsHistoryDto.class, Map.of("list", pricesOf(symbol).stream()
                .filter(point -> point.getTime() >= start && point.getTime() <= end).toList()));
    }

    @GetMapping("/deposit")
    public DepositDto getDeposit(@RequestParam("symbol") String symbol, @RequestParam("chain") String chain,
                                 @RequestParam("account") String account) {
        return forAccount(DepositDto.class, account, () -> Map.of("coin", symbol, "chains", Map.of(
                "chain", chain, "chainType", chain,
                "addressDeposit", StubApplication.depositAddress(account, symbol, chain))));
    }

    @GetMapping("/deposit/history")
    public DepositHistoryDto getDepositHistory(@RequestParam(value = "symbol", required = false) String symbol,
                                               @RequestParam("account") String account) {
        return forAccount(DepositHistoryDto.class, account, () -> Map.of("rows", seed.getDeposits().stream()
                .filter(deposit -> symbol == null || symbol.equals(deposit.getAsset()))
                .map(deposit -> Map.of("coin", deposit.getAsset(), "chain", deposit.getNetwork(),
                        "amount", deposit.getAmount(), "status", deposit.getStatus()))
                .toList()));
    }

    @PostMapping("/transfer")
    public TransferResponseDto transfer(@RequestBody TransferRequestDto request) {
        return forAccount(TransferResponseDto.class, request.getAccount(),
                () -> Map.of("transferId", record(request)));
    }

    @PostMapping("/subTransfer")
    public SubTransferResponseDto subTransfer(@RequestBody SubTransferRequestDto request) {
        if (!userIdsByAccount.containsKey(request.getToAccount())) {
            return failure(SubTransferResponseDto.class, "unknown account " + request.getToAccount());
        }
        return forAccount(SubTransferResponseDto.class, request.getFromAccount(),
                () -> Map.of("transferId", record(request)));
    }

    @PostMapping("/withdraw")
    public WithdrawResponseDto withdraw(@RequestBody WithdrawRequestDto request) {
        return forAccount(WithdrawResponseDto.class, request.getAccount(), () -> Map.of("id", record(request)));
    }

    /**
     * Fills the order at once at the pair's latest price in the seed.
     */
    @PostMapping("/exchange")
    public ExchangeResponseDto exchange(@RequestBody ExchangeRequestDto request) {
        final List<PricePoint> prices = pricesOf(request.getSymbol());
        if (prices.isEmpty()) {
            return failure(ExchangeResponseDto.class, "unknown symbol " + request.getSymbol());
        }
        return forAccount(ExchangeResponseDto.class, request.getAccount(), () -> {
            final ExchangeHistoryRow row = new ExchangeHistoryRow();
            row.setOrderId(String.valueOf(ids.incrementAndGet()));
            row.setSymbol(request.getSymbol());
            row.setSide(request.getType().getValue());
            row.setQty(request.getAmount());
            row.setPrice(prices.get(prices.size() - 1).getPrice());
            row.setOrderType("Market");
            row.setOrderStatus("Filled");
            row.setCreatedTime(System.currentTimeMillis());
            orders.computeIfAbsent(request.getAccount(), key -> new CopyOnWriteArrayList<>()).add(row);
            return Map.of("orderId", row.getOrderId());
        });
    }

    @GetMapping("/exchange/history")
    public ExchangeHistoryDto getExchangeHistory(@RequestParam("account") String account,
                                                 @RequestParam(value = "orderId", required = false) String orderId) {
        return forAccount(ExchangeHistoryDto.class, account, () -> Map.of("category", "spot", "list",
                orders.getOrDefault(account, List.of()).stream()
                        .filter(row -> orderId == null || orderId.equals(row.getOrderId())).toList()));
    }

    private List<PricePoint> pricesOf(String symbol) {
        return seed.getPrices().getOrDefault(symbol, List.of());
    }

    private String record(Object request) {
        final String id = String.valueOf(ids.incrementAndGet());
        transfersAndWithdrawals.put(id, request);
        return id;
    }

    private <T> T forAccount(Class<T> type, String account, Supplier<Object> data) {
        return account != null && userIdsByAccount.containsKey(account)
                ? answer(type, data.get()) : failure(type, "unknown account " + account);
    }

    private <T> T answer(Class<T> type, Object data) {
        return objectMapper.convertValue(Map.of("success", true, "data", data), type);
    }

    private <T> T failure(Class<T> type, String message) {
        return objectMapper.convertValue(Map.of("success", false, "message", message), type);
    }
}

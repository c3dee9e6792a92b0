package top.ralrania.msapi.stubs;

import static top.ralrania.msapi.wallet.client.BinanceClient.USER_TOKEN_HEADER;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.wallet.dto.binance.BindAccountRequestDto;
import top.ralrania.msapi.wallet.dto.binance.BindAccountResponseDto;
import top.ralrania.msapi.wallet.dto.binance.CreateBrokerAccountRequestDto;
import top.ralrania.msapi.wallet.dto.binance.CreateBrokerAccountResponseDto;
import top.ralrania.msapi.wallet.dto.binance.DepositHistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.DepositResponseDto;
import top.ralrania.msapi.wallet.dto.binance.ExchangeCurrencyRequestDto;
import top.ralrania.msapi.wallet.dto.binance.ExchangeCurrencyResponseDto;
import top.ralrania.msapi.wallet.dto.binance.ExchangeDto;
import top.ralrania.msapi.wallet.dto.binance.HistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.HistoryResponseDto.HistoryRowDto;
import top.ralrania.msapi.wallet.dto.binance.NetworkResponseDto;
import top.ralrania.msapi.wallet.dto.binance.RegisterUserResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferConfirmResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferEmailRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferEmailResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferHistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.UserExchangeResponseDto;
import top.ralrania.msapi.wallet.dto.binance.UserExchangeResponseDto.UserExchangeDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawConfirmResponseDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawHistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawResponseDto;

/**
 * Stand-in for the wallet service's binance part: users register and log in; every other call
 * needs the token that login gave, and answers 401 without it. Withdrawals and transfers by email
 * stay pending until confirmed.
 */
@RestController
@RequestMapping("/binance")
@RequiredArgsConstructor
public class BinanceStubController {

    private static final String PENDING = "pending";

    private final Seed seed;
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, UserDto> users = new ConcurrentHashMap<>();
    private final Map<String, String> loginsByToken = new ConcurrentHashMap<>();
    private final Map<String, List<UserExchangeDto>> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<HistoryRowDto>> transfers = new ConcurrentHashMap<>();
    private final Map<String, List<HistoryRowDto>> withdrawals = new ConcurrentHashMap<>();
    private final Map<String, ExchangeCurrencyRequestDto> orders = new ConcurrentHashMap<>();

    @PostMapping("/register")
    public RegisterUserResponseDto register(@RequestBody UserDto request) {
        final RegisterUserResponseDto response = new RegisterUserResponseDto();
        response.success = users.putIfAbsent(request.getLogin(), request.setId(ids.incrementAndGet())) == null;
        response.id = response.success ? String.valueOf(request.getId()) : null;
        return response;
    }

    @PostMapping("/login")
    public Map<String, String> login(@RequestBody UserDto request) {
        final UserDto user = users.get(request.getLogin());
        if (user == null || !user.getPassword().equals(request.getPassword())) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
        final String token = UUID.randomUUID().toString();
        loginsByToken.put(token, user.getLogin());
        return Map.of("token", token);
    }

    @GetMapping("/user-exchanges")
    public UserExchangeResponseDto getUserExchanges(@RequestHeader(USER_TOKEN_HEADER) String token) {
        final UserExchangeResponseDto response = new UserExchangeResponseDto();
        response.success = true;
        response.userExchanges = accountsOf(loginOf(token));
        return response;
    }

    @GetMapping("/networks")
    public NetworkResponseDto getNetworks(@RequestHeader(USER_TOKEN_HEADER) String token) {
        loginOf(token);
        final NetworkResponseDto response = new NetworkResponseDto();
        response.success = true;
        response.data = seed.getNetworks();
        return response;
    }

    @GetMapping("/deposit")
    public DepositResponseDto getDeposit(@RequestHeader(USER_TOKEN_HEADER) String token,
                                         @RequestParam("asset") String asset, @RequestParam("network") String network,
                                         @RequestParam("userExchangeId") String userExchangeId) {
        final String login = loginOf(token);
        final DepositResponseDto response = new DepositResponseDto();
        response.success = seed.getNetworks().stream()
                .anyMatch(known -> asset.equals(known.coin) && network.equals(known.network));
        response.address = response.success ? StubApplication.depositAddress(login, asset, network) : null;
        return response;
    }

    @GetMapping("/exchange")
    public ExchangeDto getExchange(@RequestHeader(USER_TOKEN_HEADER) String token) {
        loginOf(token);
        return seed.getExchange();
    }

    @PostMapping("/withdraw")
    public WithdrawResponseDto withdraw(@RequestHeader(USER_TOKEN_HEADER) String token,
                                        @RequestBody WithdrawRequestDto request) {
        final WithdrawResponseDto response = new WithdrawResponseDto();
        response.id = pending(withdrawals, loginOf(token), request.getAsset(), request.getAmount());
        response.success = true;
        return response;
    }

    @PostMapping("/withdraw/confirm")
    public WithdrawConfirmResponseDto withdrawConfirm(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                      @RequestBody WithdrawConfirmRequestDto request) {
        final WithdrawConfirmResponseDto response = new WithdrawConfirmResponseDto();
        response.success = confirm(withdrawals, loginOf(token), request.getId());
        return response;
    }

    @PostMapping("/transfer/email")
    public TransferEmailResponseDto transferEmail(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                  @RequestBody TransferEmailRequestDto request) {
        final TransferEmailResponseDto response = new TransferEmailResponseDto();
        response.id = pending(transfers, loginOf(token), request.getAsset(), request.getAmount());
        response.success = true;
        return response;
    }

    @PostMapping("/transfer/confirm")
    public TransferConfirmResponseDto transferConfirm(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                      @RequestBody TransferConfirmRequestDto request) {
        final TransferConfirmResponseDto response = new TransferConfirmResponseDto();
        response.success = confirm(transfers, loginOf(token), request.getId());
        return response;
    }

    @GetMapping("/deposit/history")
    public DepositHistoryResponseDto getDepositHistory(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                       @RequestParam("number") Integer number,
                                                       @RequestParam("page") Integer page,
                                                       @RequestParam("userExchangeId") String userExchangeId,
                                                       @RequestParam("accountId") String accountId) {
        loginOf(token);
        return page(new DepositHistoryResponseDto(), seed.getDeposits().stream()
                .map(deposit -> row(deposit.getId(), deposit.getAsset(), deposit.getAmount().doubleValue(),
                        deposit.getStatus()))
                .toList(), number, page);
    }

    @GetMapping("/transfer/history")
    public TransferHistoryResponseDto getTransferHistory(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                         @RequestParam("number") Integer number,
                                                         @RequestParam("page") Integer page,
                                                         @RequestParam("userExchangeId") String userExchangeId,
                                                         @RequestParam("accountId") String accountId) {
        return page(new TransferHistoryResponseDto(), rowsOf(transfers, loginOf(token)), number, page);
    }

    @GetMapping("/withdraw/history")
    public WithdrawHistoryResponseDto getWithdrawHistory(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                         @RequestParam("number") Integer number,
                                                         @RequestParam("page") Integer page,
                                                         @RequestParam("userExchangeId") String userExchangeId,
                                                         @RequestParam("accountId") String accountId) {
        return page(new WithdrawHistoryResponseDto(), rowsOf(withdrawals, loginOf(token)), number, page);
    }

    @PostMapping("/exchange-currency")
    public ExchangeCurrencyResponseDto exchangeCurrency(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                        @RequestBody ExchangeCurrencyRequestDto request) {
        loginOf(token);
        final ExchangeCurrencyResponseDto response = new ExchangeCurrencyResponseDto();
        response.success = Optional.ofNullable(seed.getExchange().getCurrencyPairs()).orElse(List.of()).stream()
                .anyMatch(pair -> pair.id.equals(request.getExchangeCurrencyPairId()));
        if (response.success) {
            response.id = String.valueOf(ids.incrementAndGet());
            orders.put(response.id, request);
        }
        return response;
    }

    @PostMapping("/broker/account/create")
    public CreateBrokerAccountResponseDto createBrokerAccount(@RequestHeader(USER_TOKEN_HEADER) String token,
                                                              @RequestBody CreateBrokerAccountRequestDto request) {
        final UserExchangeDto account = account(loginOf(token), String.valueOf(ids.incrementAndGet()), "created");
        account.name = request.getName();
        final CreateBrokerAccountResponseDto response = new CreateBrokerAccountResponseDto();
        response.success = true;
        response.accountId = account.accountId;
        return response;
    }

    @PostMapping("/account/bind")
    public BindAccountResponseDto bindAccount(@RequestHeader(USER_TOKEN_HEADER) String token,
                                              @RequestBody BindAccountRequestDto request) {
        final String login = loginOf(token);
        accountsOf(login).stream().filter(account -> account.accountId.equals(request.getAccountId())).findFirst()
                .ifPresentOrElse(account -> account.status = "bound",
                        () -> account(login, request.getAccountId(), "bound"));
        final BindAccountResponseDto response = new BindAccountResponseDto();
        response.success = true;
        return response;
    }

    private String loginOf(String token) {
        final String login = loginsByToken.get(token);
        if (login == null) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
        return login;
    }

    private List<UserExchangeDto> accountsOf(String login) {
        return accounts.computeIfAbsent(login, key -> new CopyOnWriteArrayList<>());
    }

    private UserExchangeDto account(String login, String accountId, String status) {
        final UserExchangeDto account = new UserExchangeDto();
        account.id = String.valueOf(ids.incrementAndGet());
        account.accountId = accountId;
        account.status = status;
        account.created = LocalDateTime.now();
        accountsOf(login).add(account);
        return account;
    }

    private static List<HistoryRowDto> rowsOf(Map<String, List<HistoryRowDto>> entries, String login) {
        return entries.computeIfAbsent(login, key -> new CopyOnWriteArrayList<>());
    }

    private String pending(Map<String, List<HistoryRowDto>> entries, String login, String asset, Double amount) {
        final HistoryRowDto row = row(String.valueOf(ids.incrementAndGet()), asset, amount, PENDING);
        rowsOf(entries, login).add(row);
        return row.id;
    }

    private static boolean confirm(Map<String, List<HistoryRowDto>> entries, String login, String id) {
        final Optional<HistoryRowDto> row = rowsOf(entries, login).stream()
                .filter(entry -> entry.id.equals(id) && PENDING.equals(entry.status)).findFirst();
        row.ifPresent(entry -> entry.status = "confirmed");
        return row.isPresent();
    }

    private static HistoryRowDto row(String id, String asset, Double amount, String status) {
        final HistoryRowDto row = new HistoryRowDto();
        row.id = id;
        row.asset = asset;
        row.amount = amount;
        row.status = status;
        return row;
    }

    /**
     * number is the page size, page the index of the page, from 0.
     */
    private static <T extends HistoryResponseDto> T page(T response, List<HistoryRowDto> rows, int number, int page) {
        response.success = true;
        response.data = rows.stream().skip((long) page * number).limit(number).toList();
        return response;
    }
}

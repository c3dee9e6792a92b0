/*
 * Declares the HTTP calls to the Binance side of the wallet service as a Spring MVC annotated
 * interface, which the wallet Feign configuration turns into a client whose base URL is the wallet
 * URL plus "/binance". Each method maps to one path and sends either a request DTO as a JSON body
 * or its arguments as query parameters. Each returns the decoded reply wrapped in a
 * ResponseEntity, so callers can read the status and headers as well as the body. Every call
 * except register and login carries the caller's token in the user-token header.
 */
package top.ralrania.msapi.wallet.client;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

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
import top.ralrania.msapi.wallet.dto.binance.NetworkResponseDto;
import top.ralrania.msapi.wallet.dto.binance.RegisterUserResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferConfirmResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferEmailRequestDto;
import top.ralrania.msapi.wallet.dto.binance.TransferEmailResponseDto;
import top.ralrania.msapi.wallet.dto.binance.TransferHistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.UserExchangeResponseDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawConfirmRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawConfirmResponseDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawHistoryResponseDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawRequestDto;
import top.ralrania.msapi.wallet.dto.binance.WithdrawResponseDto;

public interface BinanceClient {
    /**
     * Header name shared by every token-bearing method below; as an interface field it is
     * implicitly public, static and final, so code outside the interface can refer to it too.
     */
    String USER_TOKEN_HEADER = "user-token";

    /**
     * Register and login are the only calls sent without a user-token header, and both post the
     * same UserDto as JSON.
     */
    @PostMapping(path = "/register", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<RegisterUserResponseDto> register(@RequestBody UserDto request);

    /**
     * The reply body comes back as a raw String rather than a DTO, so any parsing of it is left to
     * the caller.
     */
    @PostMapping(path = "/login", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<String> login(@RequestBody UserDto request);

    /**
     * This call and the networks and exchange lookups below take the token header as their only
     * input, with no query parameters.
     */
    @GetMapping(value = "/user-exchanges", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<UserExchangeResponseDto> getUserExchanges(@RequestHeader(value = USER_TOKEN_HEADER) String userToken);

    @GetMapping(value = "/networks", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<NetworkResponseDto> getNetworks(@RequestHeader(value = USER_TOKEN_HEADER) String userToken);

    /**
     * Query names come from the annotation values, not the Java parameter names, so renaming a
     * Java parameter leaves the request unchanged, while editing a value string changes what is
     * sent.
     */
    @GetMapping(value = "/deposit", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<DepositResponseDto> getDeposit(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestParam(value = "asset") String asset, @RequestParam(value = "network") String network, @RequestParam(value = "userExchangeId") String userExchangeId);

    @GetMapping(path = "/exchange", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<ExchangeDto> getExchange(@RequestHeader(value = USER_TOKEN_HEADER) String userToken);

    /**
     * Withdraw and transfer each have a separate confirm call further down, withdrawConfirm and
     * transferConfirm, which post their own request DTOs with the same token header.
     */
    @PostMapping(path = "/withdraw", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<WithdrawResponseDto> withdraw(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody WithdrawRequestDto request);

    /**
     * The three history calls share one parameter shape: number, page, userExchangeId and
     * accountId. Only the path and the reply type differ, so a change to these parameters has to
     * be made in all three.
     */
    @GetMapping(value = "/deposit/history", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<DepositHistoryResponseDto> getDepositHistory(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestParam(value = "number") Integer number, @RequestParam(value = "page") Integer page, @RequestParam(value = "userExchangeId") String userExchangeId, @RequestParam(value = "accountId") String accountId);

    @GetMapping(value = "/transfer/history", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TransferHistoryResponseDto> getTransferHistory(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestParam(value = "number") Integer number, @RequestParam(value = "page") Integer page, @RequestParam(value = "userExchangeId") String userExchangeId, @RequestParam(value = "accountId") String accountId);

    @GetMapping(value = "/withdraw/history", produces = APPLICATION_JSON_VALUE)
    ResponseEntity<WithdrawHistoryResponseDto> getWithdrawHistory(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestParam(value = "number") Integer number, @RequestParam(value = "page") Integer page, @RequestParam(value = "userExchangeId") String userExchangeId, @RequestParam(value = "accountId") String accountId);

    /**
     * Exchange-currency, broker account creation and account binding each post a JSON body and
     * need the token, in the same way as withdraw.
     */
    @PostMapping(path = "/exchange-currency", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<ExchangeCurrencyResponseDto> exchangeCurrency(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody ExchangeCurrencyRequestDto request);

    @PostMapping(path = "/broker/account/create", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<CreateBrokerAccountResponseDto> createBrokerAccount(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody CreateBrokerAccountRequestDto request);

    @PostMapping(path = "/account/bind", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<BindAccountResponseDto> bindAccount(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody BindAccountRequestDto request);

    @PostMapping(path = "/transfer/confirm", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TransferConfirmResponseDto> transferConfirm(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody TransferConfirmRequestDto request);

    @PostMapping(path = "/withdraw/confirm", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<WithdrawConfirmResponseDto> withdrawConfirm(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody WithdrawConfirmRequestDto requestDto);

    /**
     * The body parameter of this method and of withdrawConfirm is named requestDto rather than
     * request; the name has no effect, since the argument is sent as the body.
     */
    @PostMapping(path = "/transfer/email", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TransferEmailResponseDto> transferEmail(@RequestHeader(value = USER_TOKEN_HEADER) String userToken, @RequestBody TransferEmailRequestDto requestDto);

}

/*
 * Declares the HTTP calls to the Bybit side of the wallet service, which the wallet Feign
 * configuration turns into a client whose base URL is the wallet URL plus "/bybit". No header
 * carries a user token here; users and accounts are named by query parameters such as userId,
 * accountId or account, or by fields of the posted DTOs. Each method returns the decoded reply in
 * a ResponseEntity.
 */
package top.ralrania.msapi.wallet.client;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.wallet.dto.bybit.AccountDto;
import top.ralrania.msapi.wallet.dto.bybit.AssetListDto;
import top.ralrania.msapi.wallet.dto.bybit.CreateAccountResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.CreateUserResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.DepositDto;
import top.ralrania.msapi.wallet.dto.bybit.DepositHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.ExchangeResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.SubTransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.SubTransferResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsHistoryDto;
import top.ralrania.msapi.wallet.dto.bybit.TransferRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.TransferResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.WithdrawRequestDto;
import top.ralrania.msapi.wallet.dto.bybit.WithdrawResponseDto;

public interface BybitClient {

    /**
     * createUser posts a UserDto as its body, while createAccount sends only a userId query
     * parameter and no body, despite its JSON consumes setting.
     */
    @PostMapping(path = "/user/create", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<CreateUserResponseDto> createUser(@RequestBody UserDto request);

    @PostMapping(path = "/account/create", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<CreateAccountResponseDto> createAccount(@RequestParam(value = "userId") String userId);

    /**
     * Every GET here declares consumes JSON. The Spring MVC contract turns that into a
     * Content-Type: application/json request header, even though these requests carry no body.
     */
    @GetMapping(path = "/account", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<AccountDto> getAccount(@RequestParam(value = "accountId") String accountId);

    @GetMapping(path = "/assets", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<AssetListDto> getAssetList(@RequestParam(value = "coin") String coin);

    /**
     * symbol is marked optional here, unlike in the history call below, where symbol, interval,
     * start and end are all marked required.
     */
    @GetMapping(path = "/trading-pairs", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TradingPairsDto> getTradingPairs(@RequestParam(value = "symbol", required = false) String symbol);

    @GetMapping(path = "/trading-pairs/history", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TradingPairsHistoryDto> getTradingPairsHistory(@RequestParam(value = "symbol") String symbol,
                                                                  @RequestParam(value = "interval") String interval,
                                                                  @RequestParam(value = "start") Long start,
                                                                  @RequestParam(value = "end") Long end);

    /**
     * Deposit calls name the account through an "account" query parameter, whereas createAccount
     * and getAccount use userId and accountId.
     */
    @GetMapping(path = "/deposit", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<DepositDto> getDeposit(@RequestParam(value = "symbol") String symbol,
                                          @RequestParam(value = "chain") String chain,
                                          @RequestParam(value = "account") String account);

    /**
     * symbol is marked optional, while account is required.
     */
    @GetMapping(path = "/deposit/history", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<DepositHistoryDto> getDepositHistory(@RequestParam(value = "symbol", required = false) String symbol,
                                                        @RequestParam(value = "account") String account);

    /**
     * transfer, exchange, withdraw and subTransfer are the calls that post a JSON body, and their
     * DTOs hold all of their inputs.
     */
    @PostMapping(path = "/transfer", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<TransferResponseDto> transfer(@RequestBody TransferRequestDto request);

    @PostMapping(path = "/exchange", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<ExchangeResponseDto> exchange(@RequestBody ExchangeRequestDto request);

    /**
     * orderId is marked optional, while account is required.
     */
    @GetMapping(path = "/exchange/history", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<ExchangeHistoryDto> getExchangeHistory(@RequestParam(value = "account") String account,
                                                          @RequestParam(value = "orderId", required = false) String orderId);

    @PostMapping(path = "/withdraw", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<WithdrawResponseDto> withdraw(@RequestBody WithdrawRequestDto request);

    @PostMapping(value = "/subTransfer", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    ResponseEntity<SubTransferResponseDto> subTransfer(@RequestBody SubTransferRequestDto request);

}

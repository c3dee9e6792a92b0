package top.ralrania.msapi.wallet.dto.binance;

/**
 * One page of the withdraw history.
 */
public class WithdrawHistoryResponseDto extends HistoryResponseDto {
}

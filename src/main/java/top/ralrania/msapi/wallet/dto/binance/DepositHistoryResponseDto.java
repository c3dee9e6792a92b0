package top.ralrania.msapi.wallet.dto.binance;

/**
 * One page of the deposit history.
 */
public class DepositHistoryResponseDto extends HistoryResponseDto {
}

package top.ralrania.msapi.wallet.dto.binance;

/**
 * One page of the transfer history.
 */
public class TransferHistoryResponseDto extends HistoryResponseDto {
}

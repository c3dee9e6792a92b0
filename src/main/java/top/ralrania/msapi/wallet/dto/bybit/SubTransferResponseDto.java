package top.ralrania.msapi.wallet.dto.bybit;

/**
 * The transfer between two accounts recorded.
 */
public class SubTransferResponseDto extends TransferResponseDto {
}

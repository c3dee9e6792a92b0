/*
 * Envelope whose data carries the id of the recorded transfer; SubTransferResponseDto extends it
 * unchanged, so both answers share this shape.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The transfer recorded.
 */
@Data
public class TransferResponseDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private TransferData data;

    @Data
    public static class TransferData {
        @JsonProperty("transferId") private String transferId;
    }
}

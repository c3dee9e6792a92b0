/*
 * Mutable record of one submitted share, with Lombok-generated accessors, chaining setters and
 * constructors.
 */
package top.ralrania.msapi.proxy.dto;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class ShareDto {
    private String connectionId;
    private Integer messageId;
    private LocalDateTime submittedTime;
    private Long difficulty;
    /**
     * As a Boolean wrapper, its Lombok accessors are getIsSubmit and setIsSubmit, and it may be
     * null.
     */
    private Boolean isSubmit;
    private Long userId;
    private Long minerId;
    private Long poolId;
}

/*
 * Mutable connection record; Lombok generates accessors, setters returning this for chaining,
 * equals, hashCode, toString and both constructors.
 */
package top.ralrania.msapi.proxy.dto;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Reordering the fields changes the all-args constructor's parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class ConnectionDto {
    private String id;
    private Long userId;
    private Long minerId;
    private Long poolId;
    private Long difficulty;
    private LocalDateTime lastUpdated;
    private Boolean isAlive;
    private String threadState;
    private String hostAddress;
    private String hostName;
}

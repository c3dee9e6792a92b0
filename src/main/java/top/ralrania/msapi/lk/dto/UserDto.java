package top.ralrania.msapi.lk.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * A user of the personal account; miners are filled only when asked for with-miners. Also the
 * body of the wallet's register, login and create-user calls.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class UserDto {
    private Long id;
    private String login;
    private String password;
    /**
     * Decoded from the constant name, so "ADMIN" in the reply becomes RoleDto.ADMIN.
     */
    private RoleDto role;
    /**
     * This stays null unless with-miners=true was asked for.
     */
    private List<MinerDto> miners;
}

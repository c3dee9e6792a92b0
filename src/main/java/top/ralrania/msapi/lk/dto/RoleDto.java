/*
 * Two user roles, each holding its own name as a string value.
 */
package top.ralrania.msapi.lk.dto;

public enum RoleDto {

    /*Администратор*/
    ADMIN("ADMIN"),

    /*Пользователь*/
    USER("USER");

    private final String value;

    RoleDto(String value) {
        this.value = value;
    }
}

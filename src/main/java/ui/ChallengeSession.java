package ui;

import org.emvco.threeds.core.ui.ButtonType;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The caller's look for the challenge screens: a theme applied to the challenge activity, and a
 * style resource for the toolbar, labels, text boxes and each kind of button.
 */
public final class ChallengeSession implements Serializable {
    private Integer themeResId;
    private Integer toolbarStyle;
    private Integer labelStyle;
    private Integer textBoxStyle;
    private final Map<ButtonType, Integer> buttonStyles = new EnumMap<>(ButtonType.class);

    public Integer getThemeResId() {
        return themeResId;
    }

    public void setThemeResId(Integer themeResId) {
        this.themeResId = themeResId;
    }

    public Integer getToolbarStyle() {
        return toolbarStyle;
    }

    public Integer getLabelStyle() {
        return labelStyle;
    }

    public Integer getTextBoxStyle() {
        return textBoxStyle;
    }

    public Integer getButtonStyle(ButtonType type) {
        return buttonStyles.get(type);
    }
}

// Stand-in for MaterialDrawer's BadgeStyle: shape drawable, normal colour, pressed colour and corner radius
// (pressed colour and radius may be null).
package com.mikepenz.materialdrawer.a;

public class a_2 {
    private final int drawable;
    private final b color, pressedColor;
    private final c radius;

    public a_2(int drawable, b color, b pressedColor, c radius) {
        this.drawable = drawable;
        this.color = color;
        this.pressedColor = pressedColor;
        this.radius = radius;
    }

    public int a() { return drawable; }

    public b b() { return color; }

    public b c() { return pressedColor; }

    public c d() { return radius; }
}

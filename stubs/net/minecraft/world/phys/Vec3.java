// Minecraft stand-in: a double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public static Vec3 m_82512_(Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); }
    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82546_(Vec3 v) { return add(-v.f_82479_, -v.f_82480_, -v.f_82481_); }
    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor); }
    public double m_82526_(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }
    public double m_82556_() { return m_82526_(this); }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public Vec3 m_82541_() { double len = m_82553_(); return len < 1.0E-4 ? ZERO : m_82490_(1 / len); }
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82556_(); }
    public double m_165925_() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }

    /**
     * Prints each coordinate rounded to one decimal place, unlike Minecraft's Vec3, whose text
     * form gives the full double values.
     */
    @Override
    public String toString() { return String.format("(%.1f, %.1f, %.1f)", f_82479_, f_82480_, f_82481_); }
}

// Minecraft stand-in: a baked model part with its pose, cubes and named children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    /**
     * Each cube is a raw array of texture offset, origin and size here, not Minecraft's baked cube
     * with polygons.
     */
    public final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initial;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose initial) {
        this.cubes = cubes; this.children = children; this.initial = initial;
        m_233569_();
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }

    public void m_233569_() {
        f_104200_ = initial.x(); f_104201_ = initial.y(); f_104202_ = initial.z();
        f_104203_ = initial.xRot(); f_104204_ = initial.yRot(); f_104205_ = initial.zRot();
    }
}

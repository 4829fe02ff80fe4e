// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft 1.20.1 host).
package net.minecraft.client.model.geom;

/** A baked model part, known only by the layer it was baked from. */
public final class ModelPart {

    private final String name;

    public ModelPart(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package com.galveto.client;

import com.galveto.entity.GalveToEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The Hollow Stalker: long thin body, long arms that end in long fingers that
 * twitch on their own. WATCHED tilts and sways the head, CHASE leans forward
 * and reaches, SCREAM throws the arms wide with a trembling, open-jawed pose.
 * Crawling switches to a four-point pose.
 */
public class GalveToModel extends HierarchicalModel<GalveToEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("galveto", "hollow_stalker"), "main");

    /**
     * Degrees-to-radians factor (pi / 180). For example, a 30 degree head pitch becomes about
     * 0.524 rad.
     */
    private static final float DEG = 0.017453292F;

    private final ModelPart root;
    private final ModelPart pelvis;
    private final ModelPart torso;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart leftArm, leftForearm, leftHand;
    private final ModelPart rightArm, rightForearm, rightHand;
    private final ModelPart leftThigh, leftShin;
    private final ModelPart rightThigh, rightShin;
    private final ModelPart[] leftFingers = new ModelPart[4];
    private final ModelPart[] rightFingers = new ModelPart[4];

    /**
     * Each name looked up here must match a name given in createBodyLayer, under the same parent.
     * Neck, arms and their chains hang off the torso, not the pelvis.
     */
    public GalveToModel(ModelPart root) {
        this.root = root;
        this.pelvis = root.m_171324_("pelvis");
        this.torso = root.m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.leftArm = torso.m_171324_("left_arm");
        this.leftForearm = leftArm.m_171324_("left_forearm");
        this.leftHand = leftForearm.m_171324_("left_hand");
        this.rightArm = torso.m_171324_("right_arm");
        this.rightForearm = rightArm.m_171324_("right_forearm");
        this.rightHand = rightForearm.m_171324_("right_hand");
        // The bound of 4 must match the finger count built in buildArm and the size of both finger
        // arrays.
        for (int i = 0; i < 4; i++) {
            leftFingers[i] = leftHand.m_171324_("left_finger" + i);
            rightFingers[i] = rightHand.m_171324_("right_finger" + i);
        }
        this.leftThigh = root.m_171324_("left_thigh");
        this.leftShin = leftThigh.m_171324_("left_shin");
        this.rightThigh = root.m_171324_("right_thigh");
        this.rightShin = rightThigh.m_171324_("right_shin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.m_171576_();

        // Small pelvis.
        r.m_171599_("pelvis", CubeListBuilder.m_171558_()
                        .m_171514_(44, 0).m_171481_(-3.0f, -2.0f, -1.5f, 6f, 3f, 3f),
                PartPose.m_171419_(0f, -6f, 0f));

        // The thigh is 15 tall and the shin pivots at y 15, so the knee sits at the thigh's lower
        // end. The second shin cube is the foot.
        PartDefinition lt = r.m_171599_("left_thigh", CubeListBuilder.m_171558_()
                        .m_171514_(0, 40).m_171481_(-1.0f, 0f, -1.0f, 2f, 15f, 2f),
                PartPose.m_171419_(2.2f, -6f, 0f));
        lt.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(8, 40).m_171481_(-1.0f, 0f, -1.0f, 2f, 15f, 2f)
                        .m_171514_(16, 40).m_171481_(-1.5f, 14f, -3f, 3f, 1f, 4f),
                PartPose.m_171419_(0f, 15f, 0f));
        PartDefinition rt = r.m_171599_("right_thigh", CubeListBuilder.m_171558_()
                        .m_171514_(32, 40).m_171481_(-1.0f, 0f, -1.0f, 2f, 15f, 2f),
                PartPose.m_171419_(-2.2f, -6f, 0f));
        rt.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(40, 40).m_171481_(-1.0f, 0f, -1.0f, 2f, 15f, 2f)
                        .m_171514_(48, 40).m_171481_(-1.5f, 14f, -3f, 3f, 1f, 4f),
                PartPose.m_171419_(0f, 15f, 0f));

        // Legs and torso hang from the root, not the pelvis, so turning the pelvis moves neither.
        // A pitch of 0.22 rad is about 12.6 degrees.
        PartDefinition torso = r.m_171599_("torso", CubeListBuilder.m_171558_()
                        // Thin spine, ribs and shoulder sash.
                        .m_171514_(64, 0).m_171481_(-1.0f, -14f, -1.0f, 2f, 14f, 2f)
                        .m_171514_(0, 16).m_171481_(-4.0f, -23f, -2.5f, 8f, 9f, 5f)    // ribs
                        .m_171514_(0, 30).m_171481_(-6.5f, -25f, -1.5f, 13f, 2f, 3f),  // shoulder sash
                PartPose.m_171423_(0f, -8f, 0f, 0.22f, 0f, 0f));       // slouched forward

        PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(72, 0).m_171481_(-1.0f, -5f, -1.0f, 2f, 5f, 2f),
                PartPose.m_171423_(0f, -25f, 0f, 0.15f, 0f, 0f));
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3.0f, -7f, -3.5f, 6f, 7f, 6f),
                PartPose.m_171419_(0f, -5f, 0f));
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(24, 0).m_171481_(-2.5f, 0f, -4.5f, 5f, 2f, 5f),
                PartPose.m_171419_(0f, -0.5f, 1.5f));

        // Arms hang from the shoulder sash, rolled slightly outward.
        buildArm(torso, "left", +6f, 40, -1f);
        // Mirror of the left arm: x is negated, the texture row moves from 40 to 64, and the roll
        // sign flips.
        buildArm(torso, "right", -6f, 64, +1f);

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Arm, forearm and hand are each 20 tall and chained at y 20, so every joint sits at the end
     * of the part above. The sign only flips the outward roll.
     */
    private static void buildArm(PartDefinition torso, String side, float x, int v, float sign) {
        PartDefinition arm = torso.m_171599_(side + "_arm", CubeListBuilder.m_171558_()
                        .m_171514_(64, v).m_171481_(-1.0f, 0f, -1.0f, 2f, 20f, 2f),
                PartPose.m_171423_(x, -24f, 0f, 0f, 0f, 0.12f * sign));
        PartDefinition forearm = arm.m_171599_(side + "_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(72, v).m_171481_(-1.0f, 0f, -1.0f, 2f, 20f, 2f),
                PartPose.m_171423_(0f, 20f, 0f, -0.15f, 0f, 0f));
        PartDefinition hand = forearm.m_171599_(side + "_hand", CubeListBuilder.m_171558_()
                        .m_171514_(80, v).m_171481_(-1.5f, 0f, -1.0f, 3f, 3f, 2f),
                PartPose.m_171419_(0f, 20f, 0f));

        // Four long fingers per hand, fanned out.
        for (int i = 0; i < 4; i++) {
            hand.m_171599_(side + "_finger" + i, CubeListBuilder.m_171558_()
                            .m_171514_(90 + 4 * i, v).m_171481_(-0.5f, 0f, -0.5f, 1f, 10f, 1f),
                    PartPose.m_171423_(-1.2f + 0.8f * i, 2.5f, 0f, -0.25f, 0f, (i - 1.5f) * 0.12f));
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(GalveToEntity e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This must stay first. The += steps below add to each part's base pose on every frame.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        int state = e.getStalkerState();
        // Fast movement is capped so swings never exceed their full amplitude.
        float amt = Math.min(limbSwingAmount, 1.0f);
        float phase = limbSwing * 0.35f;
        float walk = Mth.m_14089_(phase);

        // Legs swing in opposition; shins bend on the back swing.
        leftThigh.f_104203_ = walk * 0.7f * amt;
        rightThigh.f_104203_ = -walk * 0.7f * amt;
        // Each shin bends only on its half of the cycle (0 to 0.9 rad), never backward, and the
        // two shins alternate.
        leftShin.f_104203_ = Math.max(0f, -Mth.m_14031_(phase)) * 0.9f * amt;
        rightShin.f_104203_ = Math.max(0f, Mth.m_14031_(phase)) * 0.9f * amt;

        // Head follows the look direction.
        head.f_104204_ = netHeadYaw * DEG;
        head.f_104203_ = headPitch * DEG;

        // Slow breathing sway of the torso and shoulders.
        float breathe = Mth.m_14031_(ageInTicks * 0.06f);
        // The period is 2 pi / 0.06, about 105 ticks. The amplitude is only 0.03 rad.
        torso.f_104203_ += breathe * 0.03f;
        // The signs are mirrored so both shoulders open and close together.
        leftArm.f_104205_ += -0.03f - breathe * 0.04f;
        rightArm.f_104205_ += 0.03f + breathe * 0.04f;

        // Arms swing with the walk; fingers give short, sharp twitches.
        leftArm.f_104203_ += -walk * 0.35f * amt;
        rightArm.f_104203_ += walk * 0.35f * amt;
        leftForearm.f_104203_ += -0.2f * amt;
        rightForearm.f_104203_ += -0.2f * amt;

        for (int i = 0; i < 4; i++) {
            // Raising the clamped sine to the 12th power keeps it near 0 most of the time. A sine
            // of 0.9 gives 0.28, and 0.5 gives 0.00024, so the curl is a brief spike. Differing
            // rates and per-finger offsets keep the fingers and hands out of step.
            float tl = (float) Math.pow(Math.max(0f, Mth.m_14031_(ageInTicks * 0.7f + i * 2.1f)), 12);
            float tr = (float) Math.pow(Math.max(0f, Mth.m_14031_(ageInTicks * 0.63f + i * 1.7f + 1.3f)), 12);
            leftFingers[i].f_104203_ -= tl * 0.7f;
            rightFingers[i].f_104203_ -= tr * 0.7f;
        }

        // The states are exclusive. Any other value keeps the base walk pose.
        if (state == GalveToEntity.WATCHED) {
            // Head tilted to one side with a slow sway and an occasional jerk.
            head.f_104205_ = 0.55f + Mth.m_14031_(ageInTicks * 0.03f) * 0.08f;
            // This is true only while the sine is above 0.97. That is about 8% of each 3.7-tick
            // cycle, roughly 0.3 ticks.
            if (Mth.m_14031_(ageInTicks * 1.7f) > 0.97f) head.f_104205_ += 0.25f; // sudden jerk
            jaw.f_104203_ = 0.15f; // slightly open jaw
        } else if (state == GalveToEntity.CHASE) {
            // Pursuit: lean forward with the arms reaching out.
            torso.f_104203_ += 0.4f;
            head.f_104203_ -= 0.45f;
            leftArm.f_104203_ += 0.55f + walk * 0.5f * amt;
            // The walk term has opposite signs, so the reaching arms still alternate.
            rightArm.f_104203_ += 0.55f - walk * 0.5f * amt;
            leftArm.f_104205_ -= 0.25f;
            rightArm.f_104205_ += 0.25f;
            jaw.f_104203_ = 0.35f + Mth.m_14031_(ageInTicks * 0.9f) * 0.2f;
            for (int i = 0; i < 4; i++) {
                leftFingers[i].f_104205_ += (i - 1.5f) * 0.15f;
                rightFingers[i].f_104205_ += (i - 1.5f) * 0.15f;
            }
        } else if (state == GalveToEntity.SCREAM) {
            // Arms thrown wide and up with a constant tremble.
            float jitter = Mth.m_14031_(ageInTicks * 2.9f) * 0.06f;
            // SCREAM assigns rather than adds, which discards the breathing and walk swing on
            // these parts.
            torso.f_104203_ = -0.12f;           // body leans back slightly
            // 2.35 rad is about 135 degrees.
            leftArm.f_104205_ = -2.35f + jitter;  // raised out past horizontal
            rightArm.f_104205_ = 2.35f - jitter;
            leftArm.f_104203_ = -0.20f;
            rightArm.f_104203_ = -0.20f;
            leftForearm.f_104205_ = -0.45f;     // elbows bend
            rightForearm.f_104205_ = 0.45f;
            leftForearm.f_104203_ = -0.30f;
            rightForearm.f_104203_ = -0.30f;
            for (int i = 0; i < 4; i++) {  // fingers splayed and hooked
                // The outer fingers fan out to plus or minus 0.525 rad.
                leftFingers[i].f_104205_ += (i - 1.5f) * 0.35f;
                rightFingers[i].f_104205_ += (i - 1.5f) * 0.35f;
                leftFingers[i].f_104203_ = -0.60f;
                rightFingers[i].f_104203_ = -0.60f;
            }
            head.f_104203_ = -0.75f + jitter * 2.0f;   // chin up
            head.f_104205_ = Mth.m_14031_(ageInTicks * 3.7f) * 0.12f;  // quick side-to-side tilt
            jaw.f_104203_ = 1.0f;               // jaw wide open
        }

        // Crawling overrides the upright pose with a four-point one.
        if (e.isCrawling()) applyCrawlPose(state, phase, amt, ageInTicks, netHeadYaw, headPitch);

        // Attack swing: both arms thrown forward and the jaw snaps open.
        if (f_102608_ > 0f) {
            // For values 0 to 1, s rises from 0 to 1 at 0.5 and falls back to 0. This runs after
            // the crawl pose, so it also adds onto it.
            float s = Mth.m_14031_(f_102608_ * 3.1415927F);
            leftArm.f_104203_ -= s * 2.3f;
            rightArm.f_104203_ -= s * 1.7f;
            leftForearm.f_104203_ -= s * 0.6f;
            rightForearm.f_104203_ -= s * 0.4f;
            // The max keeps a wider jaw already set. SCREAM's 1.0 beats the swing's peak of 0.9.
            jaw.f_104203_ = Math.max(jaw.f_104203_, s * 0.9f);
        }
    }

    /**
     * Four-point pose, applied after the upright pose; it sets the body parts
     * absolutely, lowered and pushed back so the body lies near the ground.
     */
    private void applyCrawlPose(int state, float phase, float amt, float ageInTicks, float netHeadYaw, float headPitch) {
        // Positions are assigned here as well as rotations. They return to normal only because
        // every part is reset at the start of each frame.
        float back = 10.0f;
        // The gait runs 1.6 times the upright stride rate.
        float walk = Mth.m_14089_(phase * 1.6f);
        float lift = Mth.m_14031_(phase * 1.6f);
        float breathe = Mth.m_14031_(ageInTicks * 0.06f);

        // Low-slung pelvis.
        pelvis.f_104201_ = 13f; pelvis.f_104202_ = back; pelvis.f_104203_ = 1.20f;

        for (int side = 0; side < 2; side++) {
            ModelPart thigh = side == 0 ? leftThigh : rightThigh;
            ModelPart shin = side == 0 ? leftShin : rightShin;
            float s = side == 0 ? +1f : -1f;
            // s mirrors the sides, so the thighs swing in opposition.
            thigh.f_104201_ = 14f; thigh.f_104202_ = back; thigh.f_104203_ = 0.93f + s * walk * 0.25f * amt;
            thigh.f_104205_ = -s * 0.12f;               // knees splayed out
            shin.f_104203_ = 0.64f - s * walk * 0.20f * amt;
        }

        torso.f_104201_ = 13f; torso.f_104202_ = back; torso.f_104203_ = 1.25f + breathe * 0.03f;
        torso.f_104205_ = walk * 0.05f * amt;
        neck.f_104203_ = -0.85f;
        head.f_104203_ = -0.45f + headPitch * DEG * 0.5f;   // head raised to look ahead
        head.f_104204_ = netHeadYaw * DEG;
        if (state != GalveToEntity.WATCHED && state != GalveToEntity.SCREAM) head.f_104205_ = Mth.m_14031_(ageInTicks * 0.25f) * 0.10f; // WATCHED and SCREAM keep their own tilt

        // Arms reach down to the ground as front legs, hands flat, fingers splayed.
        for (int side = 0; side < 2; side++) {
            ModelPart arm = side == 0 ? leftArm : rightArm;
            ModelPart fore = side == 0 ? leftForearm : rightForearm;
            ModelPart hand = side == 0 ? leftHand : rightHand;
            ModelPart[] fingers = side == 0 ? leftFingers : rightFingers;
            float s = side == 0 ? +1f : -1f;
            // Each arm swings opposite to the thigh on its own side.
            float reach = s * walk * amt;
            // -2.45 rad, about -140 degrees, points the arm down and forward to the ground. Yaw is
            // zeroed.
            arm.f_104203_ = -2.45f - reach * 0.35f; arm.f_104205_ = -s * 0.35f; arm.f_104204_ = 0f;
            // Extra forearm bend applies only on the half of the cycle where s * lift is positive,
            // so the forearms lift in turn.
            fore.f_104203_ = 2.15f + reach * 0.25f - Math.max(0f, s * lift) * 0.4f * amt;
            fore.f_104205_ = 0f;                        // forearms swing fore-aft like legs
            hand.f_104203_ = -1.9f;                     // flat palm to the ground
            for (int i = 0; i < 4; i++) {          // splayed fingers
                fingers[i].f_104203_ = -0.5f;
                fingers[i].f_104205_ = (i - 1.5f) * 0.30f;
            }
        }
    }
}

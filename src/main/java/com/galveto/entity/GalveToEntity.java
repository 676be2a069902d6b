package com.galveto.entity;

import com.galveto.StalkerConfig;
import com.galveto.StalkerEvents;
import com.galveto.network.ModNetwork;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * The Hollow Stalker. Server-decided AI. When boxed in it smashes weak blocks
 * around it, and when stuck it teleports close to the player, out of sight,
 * so the chase never dead-ends.
 */
public class GalveToEntity extends Monster {

	public static final int STALK = 0;
	public static final int CHASE = 1;
	public static final int WATCHED = 2;
	public static final int SCREAM = 3;

	/**
	 * Holds one of STALK, CHASE, WATCHED or SCREAM.
	 */
	private static final EntityDataAccessor<Integer> DATA_STATE =
			SynchedEntityData.m_135353_(GalveToEntity.class, EntityDataSerializers.f_135028_);
	/** Synced so the client's hitbox matches the server. */
	private static final EntityDataAccessor<Boolean> DATA_CRAWLING =
			SynchedEntityData.m_135353_(GalveToEntity.class, EntityDataSerializers.f_135035_);

	/** Hitbox used while crawling through tunnels the full body can't fit into. */
	private static final EntityDimensions CRAWL_SIZE = EntityDimensions.m_20395_(0.8F, 1.7F);
	/** Pathfinder height cap (blocks) so routes can go through low tunnels. */
	private static final int CRAWL_PATH_HEIGHT = 2;

	private static final String[] WHISPERS = {
			"You are not alone.",
			"Don't turn around.",
			"It's behind you.",
			"Can you hear it breathing?",
			"It knows where you sleep.",
			"Keep walking.",
			"It is getting closer.",
			"Why did you look?",
			"The lights won't save you.",
			"Run.",
			"It has been watching you all night."
	};

	@Nullable private UUID preyId;
	private int encounters;

	private int stalkTicks;
	private int watchedTicks;
	private int screamTicks;
	private int chaseTicks;
	private int attackCooldown;
	private int hitsLanded;
	private int stuckSeconds;
	private int idleTicks;
	/**
	 * The first scare event comes after 200 decrements in the unwatched stalk flow.
	 */
	private int nextEventTicks = 200;
	private int stingerCooldown;
	private int jumpscareCooldown;
	private int footstepsLeft;

	/** Ticks spent in the blind spot, for the timeout. */
	private int behindTicks;
	/** True while waiting in the player's blind spot. */
	private boolean behindMode;

	/** When >= 0, countdown before vanishing (set after a jumpscare). */
	private int vanishIn = -1;
	/**
	 * Position at the last once-a-second stuck sample during a chase.
	 */
	@Nullable private Vec3 lastPos;
	/** Ticks since the crawl state last changed. */
	private int crawlTicks;

	public GalveToEntity(EntityType<? extends GalveToEntity> type, Level level) {
		super(type, level);
		this.f_21364_ = 60;
		this.m_274367_(1.5F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 160.0)
				.m_22268_(Attributes.f_22281_, 9.0)
				.m_22268_(Attributes.f_22282_, 1.0)
				.m_22268_(Attributes.f_22279_, 0.30)
				.m_22268_(Attributes.f_22277_, 96.0)
				.m_22268_(Attributes.f_22278_, 1.0)
				.m_22268_(Attributes.f_22284_, 8.0);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_STATE, STALK);
		this.f_19804_.m_135372_(DATA_CRAWLING, false);
	}

	public boolean isCrawling() {
		return this.f_19804_.m_135370_(DATA_CRAWLING);
	}

	private void setCrawling(boolean crawling) {
		// An unchanged flag returns early, so crawlTicks, which gates standing up again, isn't
		// reset.
		if (isCrawling() == crawling) return;
		this.f_19804_.m_135381_(DATA_CRAWLING, crawling);
		this.crawlTicks = 0;
		this.m_6210_();
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		// Mirrors the resize in setCrawling, so the receiving side also resizes when the synced
		// flag arrives.
		if (DATA_CRAWLING.equals(key)) this.m_6210_();
	}

	/**
	 * Synced-safe dimensions: the hitbox depends only on the synced crawling flag,
	 * so client and server agree.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return isCrawling() ? CRAWL_SIZE.m_20388_(this.m_6134_()) : super.m_6972_(pose);
	}

	@Override
	protected float m_6431_(Pose pose, EntityDimensions dims) {
		// The eye sits at 88% of the height: about 1.50 for the 1.7-high crawl box.
		return dims.f_20378_ * 0.88F;
	}

	/** Render culling bounds: widened while crawling. */
	@Override
	public AABB m_6921_() {
		return isCrawling() ? this.m_20191_().m_82377_(2.5, 0.5, 2.5) : super.m_6921_();
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		GroundPathNavigation nav = new GroundPathNavigation(this, level) {
			@Override
			protected PathFinder m_5532_(int maxVisitedNodes) {
				// Plan with the narrow crawl clearance so it can route through
				// tunnels shorter than its standing body.
				this.f_26508_ = new CrawlNodeEvaluator();
				this.f_26508_.m_77351_(true);
				return new PathFinder(this.f_26508_, maxVisitedNodes);
			}
		};
		nav.m_26477_(true);
		nav.m_148214_(true);
		return nav;
	}

	/** Walk evaluator that assumes a shorter entity height (crawl clearance). */
	static class CrawlNodeEvaluator extends WalkNodeEvaluator {
		@Override
		public void m_6028_(PathNavigationRegion region, Mob mob) {
			super.m_6028_(region, mob);
			this.f_77316_ = Math.min(this.f_77316_, CRAWL_PATH_HEIGHT);
		}
	}

	public int getStalkerState() {
		return this.f_19804_.m_135370_(DATA_STATE);
	}

	private void setStalkerState(int state) {
		if (getStalkerState() != state) {
			this.f_19804_.m_135381_(DATA_STATE, state);
		}
	}

	public void setPrey(@Nullable UUID id) {
		this.preyId = id;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new OpenDoorGoal(this, false));
	}

	// --- server tick -----------------------------------------------------------

	@Override
	protected void m_8024_() {
		super.m_8024_();
		ServerLevel level = (ServerLevel) this.m_9236_();

		if (this.attackCooldown > 0) this.attackCooldown--;
		if (this.stingerCooldown > 0) this.stingerCooldown--;
		if (this.jumpscareCooldown > 0) this.jumpscareCooldown--;

		updateCrawling();

		if (vanishIn >= 0) {
			// vanishIn counts down before the prey lookup, so once it is set the AI is frozen. A
			// value of 8 vanishes on the ninth tick, when the post-decrement reads 0. Cooldowns
			// and crawling still update in the meantime.
			if (vanishIn-- == 0) vanish(true);
			return;
		}

		Player prey = findPrey(level);
		if (prey == null) {
			// Short-circuit: idleTicks only grows while stalking or watched. A hunt in SCREAM or
			// CHASE ends on the first tick without prey; otherwise it ends after 401 prey-less
			// ticks in a row.
			if (getStalkerState() == CHASE || getStalkerState() == SCREAM || ++idleTicks > 400) {
				endHunt();
			}
			return;
		}
		idleTicks = 0;

		// WATCHED is handled by tickStalk, which switches between STALK and WATCHED itself.
		int state = getStalkerState();
		if (state == SCREAM) {
			tickScream(prey);
		} else if (state == CHASE) {
			tickChase(level, prey);
		} else {
			tickStalk(level, prey);
		}
	}

	private void tickStalk(ServerLevel level, Player prey) {
		double dist = this.m_20270_(prey);

		if (level.m_46461_() && level.m_45527_(this.m_20183_())
				&& level.m_45527_(prey.m_20183_())) {
			vanish(false);
			return;
		}

		boolean watched = isBeingWatchedBy(prey);
		if (watched) {
			setStalkerState(WATCHED);
			this.m_21573_().m_26573_();
			faceEntity(prey);
			// watchedTicks is 0 only on the first tick of a look, so the blind-spot jumpscare and
			// the stinger are checked once per glance.
			if (watchedTicks == 0) {
				// Spotted in the blind spot within 8 blocks: 55% chase, otherwise it vanishes 9
				// ticks later.
				if (behindMode && dist < 8.0) {
					// A glimpse of it in your blind spot: jumpscare, then either chase or vanish.
					behindMode = false;
					jumpscare(prey);
					if (this.f_19796_.m_188501_() < 0.55F) {
						startChase(prey);
					} else {
						vanishIn = 8;
					}
					return;
				}
				if (stingerCooldown <= 0 && prey instanceof ServerPlayer sp) {
					playSoundTo(sp, ModSounds.STINGER.get(), sp.m_20185_(), sp.m_20188_(), sp.m_20189_(),
							0.9F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
					stingerCooldown = 400;
				}
			}
			watchedTicks++;
			// Being held in view within 10 blocks for more than 12 ticks provokes a chase.
			if (dist < 10.0 && watchedTicks > 12) {
				startChase(prey);
				return;
			}
			// The 0 to 49 extra is redrawn every tick. Relocation usually fires within about ten
			// ticks after 50, and always by watchedTicks 100, since 100 > 50 + 49.
			if (watchedTicks > 50 + this.f_19796_.m_188503_(50)) {
				if (prey instanceof ServerPlayer sp) {
					ModNetwork.sendTo(sp, new ScarePacket(ScarePacket.BLACKOUT, 7, 1.0F));
				}
				relocate(prey, 30.0, 50.0, prey.m_146908_() + 180.0F, 140.0, false);
				// This return skips the chase check at the end of tickStalk. Reaching 4 encounters
				// here starts the chase on the next unwatched tick.
				encounters++;
				watchedTicks = 0;
			}
			return;
		}

		// --- unwatched -----------------------------------------------------------
		watchedTicks = 0;
		setStalkerState(STALK);
		stalkTicks++;

		if (behindMode) {
			// Waiting in the blind spot — hold still and wait to be noticed.
			behindTicks++;
			this.m_21573_().m_26573_();
			faceEntity(prey);
			// Breathing plays at behindTicks 1, 51, 101 and 151: once on arrival, then every 50
			// ticks until the 160-tick timeout.
			if ((behindTicks % 50) == 1 && prey instanceof ServerPlayer sp) {
				playSoundTo(sp, ModSounds.BREATH.get(), this.m_20185_(), this.m_20188_(), this.m_20189_(),
						1.0F, 0.85F + this.f_19796_.m_188501_() * 0.2F);
			}
			// Timed out or the player moved away: chase or relocate elsewhere.
			if (behindTicks > 160 || dist > 10.0) {
				behindMode = false;
				if (this.f_19796_.m_188499_()) {
					startChase(prey);
				} else {
					relocate(prey, 28.0, 44.0, prey.m_146908_() + 180.0F, 120.0, true);
				}
			}
			return;
		}

		// Hold a stalking distance that tightens over time and with encounters.
		double desired = Mth.m_14008_(40.0 - encounters * 8.0 - stalkTicks / 400.0, 7.0, 40.0);

		// When far away, periodically reposition to a hidden spot behind the player.
		if (dist > 80.0) {
			// stalkTicks counts every unwatched tick, so beyond 80 blocks a hidden relocation is
			// tried once per 100 of them.
			if (stalkTicks % 100 == 0) {
				relocate(prey, 36.0, 52.0, prey.m_146908_() + 180.0F, 140.0, true);
			}
		} else if (dist > desired) {
			// Re-path every 20 ticks, or at once when the current path is done. It moves faster
			// (1.15) when over 30 blocks away.
			if ((stalkTicks % 20) == 0 || this.m_21573_().m_26571_()) {
				this.m_21573_().m_5624_(prey, moveSpeed(dist > 30.0 ? 1.15 : 0.9));
			}
		} else {
			this.m_21573_().m_26573_();
			faceEntity(prey);
		}

		// Footsteps behind the player while unseen.
		if (footstepsLeft > 0 && stalkTicks % 8 == 0 && prey instanceof ServerPlayer sp) {
			footstepsLeft--;
			Vec3 spot = behind(prey, 3.0 + this.f_19796_.m_188500_() * 2.0);
			playSoundTo(sp, ModSounds.STEP.get(), spot.f_82479_, prey.m_20186_(), spot.f_82481_, 0.9F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
		}

		// Periodic scare events while it holds just out of reach.
		if (--nextEventTicks <= 0 && prey instanceof ServerPlayer scarePlayer) {
			doScareEvent(scarePlayer, dist);
			nextEventTicks = 160 + this.f_19796_.m_188503_(260) - Math.min(100, encounters * 20);
		}

		// 4800 unwatched stalk ticks force a chase even with no encounters.
		if (encounters >= 4 || stalkTicks > 4800) {
			startChase(prey);
		}
	}

	private void doScareEvent(ServerPlayer p, double dist) {
		// One roll picks the scare. A branch whose action fails falls through to the next one with
		// the same roll, so any roll under 55 ends at footsteps at worst.
		int roll = this.f_19796_.m_188503_(100);

		// --- Jumpscare: teleport into the player's blind spot for a few seconds.
		// Once there, the player must turn to glimpse it (-> jumpscare) or time out
		// (-> relocate / chase). If no hidden spot is found, it falls through to
		// the other scares below.
		if (roll < 24 && dist > 10 && encounters >= 1 && StalkerConfig.JUMPSCARES.get()
				&& jumpscareCooldown <= 0) {
			if (relocate(p, 2.5, 4.0, p.m_146908_() + 180.0F, 70.0, true)) {
				behindMode = true;
				behindTicks = 0;
				return;
			}
		}

		// --- Hard scare: a screen effect while it reappears in front of the player ---
		if (roll < 40 && dist > 18) {
			ModNetwork.sendTo(p, new ScarePacket(ScarePacket.BLACKOUT, 10, 1.0F));
			if (relocate(p, 11.0, 16.0, p.m_146908_(), 50.0, false)) {
				encounters++;
				return;
			}
		}

		// --- Footsteps behind the player ---
		if (roll < 55) {
			footstepsLeft = 4 + this.f_19796_.m_188503_(4);
			return;
		}

		// --- Whispers ---
		if (roll < 67) {
			Vec3 spot = behind(p, 1.2);
			playSoundTo(p, ModSounds.WHISPER.get(), spot.f_82479_, p.m_20188_(), spot.f_82481_, 0.9F,
					0.9F + this.f_19796_.m_188501_() * 0.15F);
			whisperMessage(p);
			return;
		}

		// --- Snuff lights outside the player's view ---
		if (roll < 80 && snuffLights(p)) return;

		// --- Open a nearby door ---
		if (roll < 90 && openDoor(p)) return;

		// --- Distant ambience ---
		double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
		playSoundTo(p, ModSounds.AMBIENT.get(),
				p.m_20185_() + Math.cos(angle) * 9.0, p.m_20188_(), p.m_20189_() + Math.sin(angle) * 9.0,
				1.2F, 0.75F);
	}

	private void startChase(Player prey) {
		this.behindMode = false;
		// Every chase starts with a 44-tick SCREAM hold before CHASE. The counters reset here, so
		// the first hit of each chase can trigger a jumpscare and stuck detection starts fresh.
		setStalkerState(SCREAM);
		this.screamTicks = 44;
		this.chaseTicks = 0;
		this.hitsLanded = 0;
		this.stuckSeconds = 0;
		this.m_21573_().m_26573_();
		this.m_6710_(prey);

		ServerLevel level = (ServerLevel) this.m_9236_();
		level.m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(),
				ModSounds.SCREAM.get(), SoundSource.HOSTILE, 8.0F, 0.9F + this.f_19796_.m_188501_() * 0.15F);

		for (ServerPlayer sp : level.m_45976_(ServerPlayer.class,
				this.m_20191_().m_82400_(48.0))) {
			// Intensity falls with distance: 2.2 at the stalker, 1.1 at 24 blocks, and never below
			// 0.55, the 0.25 floor reached at 36 blocks.
			float intensity = (float) Mth.m_14008_(1.0 - sp.m_20270_(this) / 48.0, 0.25, 1.0) * 2.2F;
			ModNetwork.sendTo(sp, new ScarePacket(ScarePacket.SHAKE, 40, intensity));
		}
		prey.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false));
	}

	private void tickScream(Player prey) {
		this.m_21573_().m_26573_();
		faceEntity(prey);
		if (--screamTicks <= 0) {
			setStalkerState(CHASE);
		}
	}

	private void tickChase(ServerLevel level, Player prey) {
		chaseTicks++;
		this.m_6710_(prey);
		this.m_21563_().m_24960_(prey, 30.0F, 30.0F);
		double dist = this.m_20270_(prey);

		if (chaseTicks % 5 == 0 || this.m_21573_().m_26571_()) {
			this.m_21573_().m_5624_(prey, moveSpeed(1.35));
		}

		// Reach grows with the prey's width: a 0.6-wide player gives 3.9 blocks.
		double reach = 3.6 + prey.m_20205_() * 0.5;
		if (dist <= reach && attackCooldown <= 0 && this.m_142582_(prey)) {
			this.m_6674_(InteractionHand.MAIN_HAND);
			if (this.m_7327_(prey)) {
				hitsLanded++;
				prey.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
				prey.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
				if (hitsLanded == 1) {
					jumpscare(prey);
				}
			}
			// The cooldown is set whether or not the swing hit, so attacks come at most once every
			// 22 ticks.
			attackCooldown = 22;
		}

		// Stuck handling: wedged against blocks → smash them, then teleport if boxed in.
		if (chaseTicks % 20 == 0) {
			// Sampled once a second. Moving under 1 block (squared distance below 1) while still
			// out of reach counts as a stuck second. lastPos is null at the first sample, which
			// always resets the count.
			if (lastPos != null && this.m_20182_().m_82557_(lastPos) < 1.0 && dist > reach) {
				stuckSeconds++;
			} else {
				stuckSeconds = 0;
			}
			lastPos = this.m_20182_();

			if (stuckSeconds >= 2) {
				smashObstacles(level);
			}
			// Smashing starts at 2 stuck seconds. At 4 it teleports and drops back to 2, so while
			// still stuck it smashes every second and retries the teleport every other second.
			if (stuckSeconds >= 4) {
				// Teleport close behind the player, out of sight; if no spot is
				// found, play a sound instead.
				if (!relocate(prey, 3.0, 6.0, prey.m_146908_() + 180.0F, 120.0, true)) {
					level.m_5594_(null, this.m_20183_(), SoundEvents.f_12599_,
							SoundSource.HOSTILE, 1.6F, 0.55F);
				}
				stuckSeconds = 2;
			}
			if ((chaseTicks % 60) == 0) {
				level.m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(),
						ModSounds.AMBIENT.get(), SoundSource.HOSTILE, 2.0F, 0.7F);
			}
		}

		// 1400 ticks caps a chase at 70 seconds at 20 ticks per second. Six landed hits also end
		// it.
		if (dist > 72.0 || chaseTicks > 1400 || hitsLanded >= 6) {
			endHunt();
		}
	}

	private void jumpscare(Player prey) {
		if (jumpscareCooldown > 0) return;
		// The cooldown is spent even when JUMPSCARES is off; the sound and effects still apply
		// then.
		jumpscareCooldown = 800;
		if (prey instanceof ServerPlayer sp && StalkerConfig.JUMPSCARES.get()) {
			ModNetwork.sendTo(sp, new ScarePacket(ScarePacket.JUMPSCARE, 30, 1.0F));
		}
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(),
				ModSounds.SCREAM.get(), SoundSource.HOSTILE, 3.0F, 1.1F);
		prey.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0, false, false));
		prey.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
	}

	private void whisperMessage(ServerPlayer p) {
		if (!StalkerConfig.WHISPER_MESSAGES.get()) return;
		// One time in eight the message names the player; otherwise it is a random line from
		// WHISPERS.
		String msg = this.f_19796_.m_188503_(8) == 0
				? "I see you, " + p.m_36316_().getName() + "."
				: WHISPERS[this.f_19796_.m_188503_(WHISPERS.length)];
		p.m_5661_(Component.m_237113_(msg)
				.m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
	}

	/** Snuff torches and lit campfires outside the player's view. */
	private boolean snuffLights(ServerPlayer p) {
		ServerLevel level = (ServerLevel) this.m_9236_();
		if (!StalkerConfig.BREAK_LIGHTS.get() || !level.m_46469_().m_46207_(GameRules.f_46132_)) {
			return false;
		}
		BlockPos center = p.m_20183_();
		Vec3 look = p.m_20252_(1.0F);
		List<BlockPos> found = new ArrayList<>();
		// Scans a 25 x 11 x 25 box around the player's block, 6875 positions.
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-12, -5, -12), center.m_7918_(12, 5, 12))) {
			BlockState state = level.m_8055_(pos);
			boolean light = state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)
					|| state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50140_)
					|| state.m_60713_(Blocks.f_50681_) || state.m_60713_(Blocks.f_50682_)
					|| (state.m_60734_() instanceof CampfireBlock && state.m_61143_(CampfireBlock.f_51227_));
			if (!light) continue;
			Vec3 to = Vec3.m_82512_(pos).m_82546_(p.m_146892_()).m_82541_();
			// Only lights whose direction from the eye is at least about 66 degrees off the look
			// vector (dot below 0.4) qualify.
			if (look.m_82526_(to) < 0.4) found.add(pos.m_7949_());
		}
		if (found.isEmpty()) return false;
		// Shuffled with a seed from the entity's random source. Then 2 to 4 lights are snuffed, or
		// fewer if fewer were found.
		Collections.shuffle(found, new Random(this.f_19796_.m_188505_()));
		int n = Math.min(found.size(), 2 + this.f_19796_.m_188503_(3));
		for (int i = 0; i < n; i++) {
			BlockPos pos = found.get(i);
			BlockState state = level.m_8055_(pos);
			if (state.m_60734_() instanceof CampfireBlock) {
				level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, false), 3);
			} else {
				level.m_46961_(pos, true);
			}
			level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 0.6F);
			level.m_8767_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.6,
					pos.m_123343_() + 0.5, 8, 0.1, 0.1, 0.1, 0.01);
		}
		return true;
	}

	/** Open a nearby closed door. */
	private boolean openDoor(ServerPlayer p) {
		if (!StalkerConfig.OPEN_DOORS.get()) return false;
		ServerLevel level = (ServerLevel) this.m_9236_();
		BlockPos center = p.m_20183_();
		// Returns the first match in scan order, not the nearest door. Only the lower half is
		// matched, so each door is toggled once.
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-10, -2, -10), center.m_7918_(10, 2, 10))) {
			BlockState state = level.m_8055_(pos);
			if (state.m_60734_() instanceof DoorBlock door
					&& state.m_204336_(BlockTags.f_13095_)
					&& state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
					&& !state.m_61143_(DoorBlock.f_52727_)) {
				door.m_153165_(this, level, state, pos.m_7949_(), true);
				return true;
			}
		}
		return false;
	}

	/** Break up to four weak blocks (doors, fences, glass, leaves and the like) around its body. */
	private void smashObstacles(ServerLevel level) {
		if (!StalkerConfig.SMASH_BLOCKS.get() || !level.m_46469_().m_46207_(GameRules.f_46132_)) {
			return;
		}
		// The hitbox grown 1.2 blocks sideways and 0.2 up and down. Empty states are skipped
		// before the tag checks, and at most four blocks break per call.
		AABB box = this.m_20191_().m_82377_(1.2, 0.2, 1.2);
		int broken = 0;
		for (BlockPos pos : BlockPos.m_121940_(
				BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
				BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
			BlockState state = level.m_8055_(pos);
			if (state.m_60795_()) continue;
			if (state.m_204336_(BlockTags.f_13095_) || state.m_204336_(BlockTags.f_13102_) || state.m_204336_(BlockTags.f_13035_)
					|| state.m_204336_(Tags.Blocks.GLASS) || state.m_204336_(Tags.Blocks.GLASS_PANES)
					|| state.m_204336_(BlockTags.f_13055_)) {
				level.m_46796_(1021, pos, 0);
				level.m_46953_(pos, true, this);
				if (++broken >= 4) return;
			}
		}
	}

	/**
	 * Flips between standing and crawling based on ceiling clearance and the block
	 * it is walking into, so it can use tunnels shorter than its full body. Driven
	 * by what actually fits, so client and server stay in agreement.
	 */
	private void updateCrawling() {
		crawlTicks++;
		EntityDimensions stand = this.m_6095_().m_20680_();
		Vec3 dir = moveDirection();

		AABB standHere = stand.m_20393_(this.m_20182_());
		AABB crawlHere = CRAWL_SIZE.m_20393_(this.m_20182_());
		boolean roomHere = this.m_9236_().m_45756_(this, standHere);
		boolean roomAhead = dir == null
				|| this.m_9236_().m_45756_(this, standHere.m_82383_(dir.m_82490_(0.75)));

		if (isCrawling()) {
			// Stand back up only once fully roomy (standing body fits here and ahead).
			if (crawlTicks > 15 && roomHere && roomAhead) setCrawling(false);
		} else {
			// Probes 0.75 blocks along the normalized move direction. With no direction there is
			// nothing ahead to crawl into.
			boolean crawlFitsAhead = dir != null && this.m_9236_().m_45756_(this, crawlHere.m_82383_(dir.m_82490_(0.75)));
			// Crawl when the standing body is blocked here (and the crawl box fits)
			// or blocked ahead where the crawl box would fit.
			if ((!roomHere && this.m_9236_().m_45756_(this, crawlHere))
					|| (!roomAhead && crawlFitsAhead)) {
				setCrawling(true);
				if (getStalkerState() == CHASE) {
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
							ModSounds.AMBIENT.get(), SoundSource.HOSTILE, 1.4F, 0.55F);
				}
			}
		}
	}

	/** Direction it is currently trying to move (next path node), or velocity as a fallback. */
	@Nullable
	private Vec3 moveDirection() {
		Path path = this.m_21573_().m_26570_();
		Vec3 result = null;
		if (path != null && !path.m_77392_()) {
			// Looks at the current node and the one after it. Nodes within 0.2 blocks horizontally
			// (0.04 squared) are skipped so a reached node doesn't give a zero direction.
			for (int i = path.m_77399_(); i < Math.min(path.m_77398_(), path.m_77399_() + 2); i++) {
				Node node = path.m_77375_(i);
				Vec3 offset = new Vec3(node.f_77271_ + 0.5 - this.m_20185_(), 0.0, node.f_77273_ + 0.5 - this.m_20189_());
				if (offset.m_82556_() > 0.04) {
					result = offset;
					break;
				}
			}
		}
		if (result == null) {
			Vec3 velocity = this.m_20184_();
			// Velocity counts only above 0.01 blocks per tick horizontally. Vertical motion is
			// dropped so the probe box only moves sideways.
			if (velocity.m_165925_() > 1.0e-4) {
				result = new Vec3(velocity.f_82479_, 0.0, velocity.f_82481_);
			}
		}
		return result == null ? null : result.m_82541_();
	}

	/** Crawling is slightly slower. */
	private double moveSpeed(double base) {
		return isCrawling() ? base * 0.8 : base;
	}

	// --- targeting & detection -------------------------------------------------

	@Nullable
	private Player findPrey(ServerLevel level) {
		if (preyId != null) {
			Player p = level.m_46003_(preyId);
			// 40000 is 200 squared, so a remembered prey is kept out to 200 blocks, further than
			// the 128-block search used to pick a new one.
			if (isValidPrey(p) && p.m_20280_(this) < 40000.0) return p;
			// A stored player that can't be found, or that fails the first check isValidPrey also
			// makes, yields no prey this tick. Any other rejection falls through and may switch to
			// the nearest valid player.
			if (p == null || !p.m_6084_()) return null;
		}
		Player p = level.m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 128.0,
				e -> e instanceof Player pl && isValidPrey(pl));
		if (p != null) preyId = p.m_20148_();
		return p;
	}

	private static boolean isValidPrey(@Nullable Player p) {
		return p != null && p.m_6084_() && !p.m_7500_() && !p.m_5833_();
	}

	/**
	 * "Watched" only when the prey, within 80 blocks, is looking almost directly
	 * at the stalker (about a 37° half-angle cone) AND a line of sight exists.
	 */
	public boolean isBeingWatchedBy(Player p) {
		// Squared comparison: 6400 is 80 blocks.
		if (p.m_20280_(this) > 80.0 * 80.0) return false;
		Vec3 look = p.m_20252_(1.0F).m_82541_();
		Vec3 eye = p.m_146892_();
		// Sample from head to legs so a visible lower body still counts.
		double[] heights = {this.m_20206_() * 0.92, this.m_20206_() * 0.55, this.m_20206_() * 0.2};
		for (double h : heights) {
			Vec3 point = new Vec3(this.m_20185_(), this.m_20186_() + h, this.m_20189_());
			Vec3 to = point.m_82546_(eye);
			double len = to.m_82553_();
			// A sample point at the eye counts as watched, which also avoids dividing by a
			// near-zero length.
			if (len < 1.0e-3) return true;
			double dot = look.m_82526_(to.m_82490_(1.0 / len));
			if (dot > 0.8) { // ~37° half-angle: you must be aiming right at it
				HitResult hit = this.m_9236_().m_45547_(
						new ClipContext(eye, point, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, p));
				if (hit.m_6662_() == HitResult.Type.MISS) return true;
			}
		}
		return false;
	}

	private void faceEntity(Entity e) {
		this.m_21563_().m_24960_(e, 40.0F, 40.0F);
		// The atan2 result in degrees, less 90, is this entity's facing. The same value goes to
		// all three fields so they agree at once.
		float yaw = (float) Math.toDegrees(Mth.m_14136_(e.m_20189_() - this.m_20189_(), e.m_20185_() - this.m_20185_())) - 90.0F;
		this.m_146922_(yaw);
		this.f_20883_ = yaw;
		this.f_20885_ = yaw;
	}

	// --- movement helpers ------------------------------------------------------

	private static Vec3 behind(Player p, double distance) {
		double rad = Math.toRadians(p.m_146908_() + 180.0F);
		return new Vec3(p.m_20185_() - Math.sin(rad) * distance, p.m_20186_(), p.m_20189_() + Math.cos(rad) * distance);
	}

	/**
	 * Teleports to a standable spot in the requested band around the player. If
	 * {@code mustBeHidden}, only spots out of the player's sight are used so the
	 * jump is never caught. Returns false when no valid spot was found (so callers
	 * can fall back to a different scare instead).
	 */
	private boolean relocate(Player p, double minR, double maxR, double angleCenterDeg,
							 double spreadDeg, boolean mustBeHidden) {
		ServerLevel level = (ServerLevel) this.m_9236_();
		// Up to 5 searches of 32 samples each. The move happens first and the watch check runs at
		// the new spot. A spotted result is undone and the next attempt tried. With mustBeHidden
		// false the first spot found is kept.
		for (int attempt = 0; attempt < 5; attempt++) {
			EntityDimensions stand = this.m_6095_().m_20680_();
			Vec3 spot = findSpot(level, p, minR, maxR, angleCenterDeg, spreadDeg, stand.f_20377_, stand.f_20378_);
			if (spot == null) continue;
			double ox = this.m_20185_(), oy = this.m_20186_(), oz = this.m_20189_();
			this.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
			if (!mustBeHidden || !isBeingWatchedBy(p)) {
				this.m_21573_().m_26573_();
				setCrawling(false); // re-evaluates crawl state at the new spot
				faceEntity(p);
				return true;
			}
			this.m_6021_(ox, oy, oz);
		}
		return false;
	}

	/** Finds a standable spot in the requested band around the player, or null. */
	@Nullable
	public static Vec3 findSpot(ServerLevel level, Player p, double minR, double maxR,
								double angleCenterDeg, double spreadDeg, float width, float height) {
		RandomSource random = level.f_46441_;
		// Surface spots when the player sees the sky or is near the surface.
		// Otherwise spots are sampled around the player's own height; never drop
		// to the heightmap, which from a cave reads as the roof above it.
		int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				p.m_146903_(), p.m_146907_());
		boolean surface = level.m_45527_(p.m_20183_())
				|| p.m_20186_() >= surfaceY - 3;
		for (int i = 0; i < 32; i++) {
			// The angle is uniform within half of spreadDeg either side of the centre, and the
			// distance uniform between minR and maxR. The offset uses the same formula as
			// behind(), so callers passing the same player value plus 180 sample behind the
			// player, and without the 180 in front.
			double angle = Math.toRadians(angleCenterDeg + (random.m_188500_() - 0.5) * spreadDeg);
			double dist = minR + random.m_188500_() * (maxR - minR);
			double x = p.m_20185_() - Math.sin(angle) * dist;
			double z = p.m_20189_() + Math.cos(angle) * dist;
			int bx = Mth.m_14107_(x);
			int bz = Mth.m_14107_(z);
			if (!level.m_46805_(new BlockPos(bx, p.m_146904_(), bz))) continue;

			if (surface) {
				int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
				if (Math.abs(y - p.m_20186_()) > 24) continue; // cliffs
				Vec3 spot = checkSpot(level, bx + 0.5, y, bz + 0.5, width, height);
				if (spot != null) return spot;
			} else {
				// Scan the player's vertical neighbourhood for standable floor + clearance.
				for (int dy = 6; dy >= -8; dy--) {
					Vec3 spot = checkSpot(level, bx + 0.5, p.m_146904_() + dy, bz + 0.5, width, height);
					if (spot != null) return spot;
				}
			}
		}
		return null;
	}

	@Nullable
	private static Vec3 checkSpot(ServerLevel level, double x, int y, double z,
								  float width, float height) {
		BlockPos below = BlockPos.m_274561_(x, y - 1, z);
		if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return null;
		// The box is centred on the block centre with its base at y. Callers pass the standing
		// size, even while crawling.
		AABB box = new AABB(x - width / 2.0, y, z - width / 2.0,
				x + width / 2.0, y + height, z + width / 2.0);
		if (level.m_45772_(box) && !level.m_46855_(box)) {
			return new Vec3(x, y, z);
		}
		return null;
	}

	private static void playSoundTo(ServerPlayer p, SoundEvent sound,
								   double x, double y, double z, float volume, float pitch) {
		// Sent only to this player's connection, so nobody else hears it.
		p.f_8906_.m_9829_(new ClientboundSoundPacket(
				BuiltInRegistries.f_256894_.m_263177_(sound), SoundSource.HOSTILE,
				x, y, z, volume, pitch, p.m_217043_().m_188505_()));
	}

	// --- despawn / re-spawn ----------------------------------------------------

	private void endHunt() {
		if (preyId != null) {
			// The config value is multiplied by 20: for example, 300 gives 6000 ticks here, while
			// a kill (see below) multiplies by 40 for twice as long.
			StalkerEvents.setCooldown(preyId, this.m_9236_().m_46467_() + StalkerConfig.HUNT_COOLDOWN.get() * 20L);
		}
		vanish(true);
	}

	private void vanish(boolean withSound) {
		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0F,
					this.m_20189_(), 60, 0.3, this.m_20206_() / 3.0F, 0.3, 0.01);
			level.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0F,
					this.m_20189_(), 30, 0.3, this.m_20206_() / 3.0F, 0.3, 0.02);
			if (withSound) {
				level.m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(),
						ModSounds.WHISPER.get(), SoundSource.HOSTILE, 1.5F, 0.6F);
			}
		}
		this.m_146870_();
	}

	// --- custom damage & death -------------------------------------------------

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// These three damage types are ignored entirely. The tagged kind is halved before normal
		// handling.
		if (source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268671_)
				|| source.m_276093_(DamageTypes.f_268722_)) {
			return false;
		}
		if (source.m_269533_(DamageTypeTags.f_268524_)) {
			amount *= 0.5F;
		}
		boolean hurt = super.m_6469_(source, amount);
		if (hurt && !this.m_9236_().f_46443_ && source.m_7639_() instanceof Player p && isValidPrey(p)) {
			preyId = p.m_20148_();
			int state = getStalkerState();
			// Only a stalking or watched stalker retaliates. During SCREAM or CHASE a hit can
			// change the prey but doesn't restart the scream.
			if (state == STALK || state == WATCHED) {
				startChase(p);
			}
		}
		return hurt;
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		// Killed = longer hunt cooldown for that player.
		if (!this.m_9236_().f_46443_ && preyId != null) {
			StalkerEvents.setCooldown(preyId,
					this.m_9236_().m_46467_() + StalkerConfig.HUNT_COOLDOWN.get() * 40L);
		}
	}

	@Override
	protected boolean m_8028_() {
		return true;
	}

	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean m_6573_(Player player) {
		return false;
	}

	@Override
	protected SoundEvent m_7515_() {
		return getStalkerState() == WATCHED ? null : ModSounds.AMBIENT.get();
	}

	@Override
	public int m_8100_() {
		return 180;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return ModSounds.HURT.get();
	}

	@Override
	protected SoundEvent m_5592_() {
		return ModSounds.DEATH.get();
	}

	@Override
	protected float m_6121_() {
		return 1.6F;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		if (getStalkerState() == CHASE) {
			this.m_5496_(ModSounds.STEP.get(), 1.4F, 0.75F + this.f_19796_.m_188501_() * 0.2F);
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Only prey and encounters are saved. State, timers and behindMode start over after a
		// reload, with state back at the STALK default.
		if (preyId != null) tag.m_128362_("Prey", preyId);
		tag.m_128405_("Encounters", encounters);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128403_("Prey")) preyId = tag.m_128342_("Prey");
		encounters = tag.m_128451_("Encounters");
	}
}

package app.graph.view;

import java.awt.geom.AffineTransform;

import app.graph.animation.AnimationListener;

/**
 * 중심점 주위에서 커지거나 줄어드는 프레임을 그리는 애니메이션
 */
class NodeFadeAnimation implements AnimationListener {
	private final ZoomWheelHandler owner;
	GraphComponent node; // 그래프 컴포넌트
	double centerX; // 애니메이션 중심의 x 좌표
	double centerY; // 애니메이션 중심의 y 좌표
	boolean shrink; // 축소 여부
	double opacity;
	AffineTransform transform; // AffineTransform 변환 객체
	FrameShape shape; // 애니메이션 진행 상태를 나타내는 프레임 모양 객체
	Drawable painter; // 애니메이션 그리기 객체

	NodeFadeAnimation(ZoomWheelHandler owner, GraphComponent node, boolean shrink) {
		this.owner = owner;
		this.shape = new FrameShape(this);
		this.node = node;
		this.shrink = shrink;
	}

	public void animate(double progress) {
		// 진행도에 감속 곡선 적용
		if (progress > 0) {
			// Ease-out curve 1 - 1/(1+p)^4. At p = 1 it gives 1 - 1/16 = 0.9375, so the frame
			// never reaches its full end size.
			progress =
					1 - 1 / ((1 + progress) * (1 + progress) * (1 + progress) * (1 + progress));
		}
		// Growing goes from 50 to 96.875. Shrinking starts at 100 and ends at 53.125. Both stay
		// centred on (centerX, centerY).
		double size = 50 + 50 * progress;
		if (shrink) {
			size = 50 + 50 * (1 - progress);
		}
		shape.setFrame(centerX - 0.5 * size, centerY - 0.5 * size, size, size);
		shape.progress = progress;
	}

	public void finish() {
		node.removeDrawable(painter);
		// Clears the owner's reference so a new zoom animation can start.
		ZoomWheelHandler.setZoomAnimation(owner, null);
	}

	public void start() {
		// The overlay is created here and removed in finish, so start must run before finish.
		painter = new Overlay(node, shape);
		node.addDrawable(painter);
	}

	public long duration() {
		return 500;
	}
}

package app.graph.view;

/**
 * 텍스트 토큰 클래스
 * 
 * <p>이 클래스는 다음과 같은 역할을 담당합니다:
 * <ul>
 *   <li>토큰의 텍스트 문자열 저장</li>
 *   <li>토큰 문자열 표현 제공</li>
 * </ul>
 */
final class TextToken {

	// 텍스트 값
	private final String value;

	TextToken(final String value) {
		this.value = value;
	}

	/**
	 * 토큰을 문자열로 표현합니다.
	 * @return 토큰 문자열
	 */
	public String toString() {
		// Returns the stored value as given, including null.
		return value;
	}
}

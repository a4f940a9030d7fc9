// Cloud code of the app's Parse stand-in. After a translation page loads, the app asks each function for the
// JavaScript expression that the page evaluates and hands to the app's bridge: here, the page's visible text.
for (const name of ['googleResult2', 'bingResult', 'iPhoneElementsBaidu']) {
  Parse.Cloud.define(name, () => 'document.body.innerText');
}

// browser check of the mail web app (sample build 0-0): loads the main script when the browser has what it needs
(function () {
  if (!window.fetch || !window.Promise) {
    document.body.textContent = "This browser is not supported.";
  }
})();

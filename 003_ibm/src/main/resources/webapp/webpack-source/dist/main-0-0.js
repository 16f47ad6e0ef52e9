// the mail web app (sample build 0-0): shows that it has loaded
document.getElementById("app").textContent = "Mail web app loaded";
